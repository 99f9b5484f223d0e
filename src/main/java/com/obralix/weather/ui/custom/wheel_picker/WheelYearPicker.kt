package com.obralix.weather.ui.custom.wheel_picker

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker
import java.util.Calendar
import java.util.Date

/** A wheel of years, from 1970 to fifty years after the current one. */
class WheelYearPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {

    init {
        minValue = 1970
        maxValue = Calendar.getInstance().get(Calendar.YEAR) + 50
        wrapSelectorWheel = false
    }

    /** Selects the year of this date. */
    var defaultDate: Date? = null
        set(date) {
            field = date
            if (date != null) value = Calendar.getInstance().apply { time = date }.get(Calendar.YEAR)
        }

    val currentYear: Int get() = value
}
