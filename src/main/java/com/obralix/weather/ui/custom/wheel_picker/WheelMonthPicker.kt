package com.obralix.weather.ui.custom.wheel_picker

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date

/** A wheel of the twelve months (short names); currentMonth is 1 to 12. */
class WheelMonthPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {

    init {
        minValue = 1
        maxValue = 12
        displayedValues = DateFormatSymbols.getInstance().shortMonths.copyOfRange(0, 12)
        wrapSelectorWheel = true
    }

    /** Selects the month of this date. */
    var defaultDate: Date? = null
        set(date) {
            field = date
            if (date != null) value = Calendar.getInstance().apply { time = date }.get(Calendar.MONTH) + 1
        }

    val currentMonth: Int get() = value
}
