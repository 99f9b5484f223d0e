/*
 * Handles a pressure unit choice for UnitSettingDialog by storing the unit's string form as
 * pending and showing the WeatherUtils label on the pressure row.
 */
package app.permission

import androidx.fragment.app.FragmentActivity
import app.notification2.WeatherUtils
import com.obralix.weather.data.models.Pressure

class PressureSelectedHandler(val owner: UnitSettingDialog, val context: FragmentActivity) :
  (Pressure) -> Unit {
  override fun invoke(pressure: Pressure) {
    owner.pendingPressure = pressure.toString()
    owner.binding.pressureItem.setSelectionValue(
      WeatherUtils.getPressureUnitLabel(
        context,
        pressure
      )
    )
  }
}
