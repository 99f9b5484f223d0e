package app.permission

import com.obralix.weather.R
import widgets.UnitToggleListener

/** The temperature toggle (pressureItem): any label other than Celsius means Fahrenheit. */
class PressureToggleListener(private val dialog: UnitSettingDialog) : UnitToggleListener {
    override fun onToggleValueChanged(value: String) {
        dialog.windSpeedChanged = value == dialog.binding.root.context.getString(R.string.celsius)
    }
}

/** The time format toggle (visibilityItem): any label other than the 24-hour one means 12-hour. */
class TimeFormatToggleListener(private val dialog: UnitSettingDialog) : UnitToggleListener {
    override fun onToggleValueChanged(value: String) {
        dialog.pressureChanged = value == dialog.binding.root.context.getString(R.string.format24Hour)
    }
}
