/*
 * Handles a precipitation unit choice for UnitSettingDialog. It stores the unit's string form as
 * pending and shows its localized label on the precipitation row.
 */
package app.permission

import com.obralix.weather.R

import androidx.fragment.app.FragmentActivity
import com.obralix.weather.data.models.Precipitation

class PrecipitationSelectedHandler(
  val owner: UnitSettingDialog,
  val context: FragmentActivity,
) :
  (Precipitation) -> Unit {
  override fun invoke(precipitation: Precipitation) {
    owner.pendingPrecipitation = precipitation.toString()
    owner.binding.precipitationItem.setSelectionValue(
      when (precipitation.toString()) {
        Precipitation.mm.toString() -> context.getString(R.string.precipitation_mm)
        Precipitation.inch.toString() -> context.getString(R.string.precipitation_inch)
        else -> ""
      }
    )
  }
}
