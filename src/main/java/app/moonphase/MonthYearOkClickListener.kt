package app.moonphase

import android.view.View
import com.obralix.weather.ui.custom.wheel_picker.WheelMonthPicker
import com.obralix.weather.ui.custom.wheel_picker.WheelYearPicker

/** OK of the month/year popup: the moon phase screen moves to the picked month. */
class MonthYearOkClickListener(
    private val fragment: MoonPhaseDetailFragment,
    private val monthPicker: WheelMonthPicker,
    private val yearPicker: WheelYearPicker,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onMonthYearSelected(monthPicker.currentMonth, yearPicker.currentYear)
    }
}
