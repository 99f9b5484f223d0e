/*
 * Wraps three one-argument callbacks as one function chosen by kind, each casting target and p1 to
 * the types its branch needs and returning Unit; a mismatched target or argument ends in
 * ClassCastException.
 */
package app.notification2

import app.dailynews.DailyNewsFragment
import app.home.HomeFragment
import app.events.SettingEventType
import com.obralix.norterio.models.Address

// Handles one of several single-argument callbacks, selected by kind.
internal class DispatchFunction1(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
  @Suppress("NOTHING_TO_INLINE")
  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {(p1 as Boolean).let {
            (target as HomeBackgroundPermissionUi).run {

                // Finishes right away when p1 is false; when it is true, finishes only if
                // tryRequestPermissions returns false, so no finishUpdate call is made here once a
                // request starts.
                if (!it || !tryRequestPermissions(true, true, false)) {
                    finishUpdate()
                }

            }
        }; Unit}
    1 -> {(p1 as Address).let { address ->
            val fragment = target as DailyNewsFragment
            fragment.mSelectedAddress = address
            fragment.mPreferences.putLong(address.id, "pref_address_id_for_weather_news")
            fragment.updateAddressName(address.addressName)
        };
      Unit
    }
    else -> {@Suppress("UNCHECKED_CAST")
      (p1 as ArrayList<SettingEventType>).let { events ->
            val fragment = target as HomeFragment
            // Nothing happens until the map exists; then layers 1 and 2 are refreshed for every
            // event list lacking RADAR_LAYER_TYPE_CHANGED, e.g. [TIME_FORMAT_CHANGED] updates the
            // time format and refreshes both.
            if (fragment.map != null) {
                if (events.contains(SettingEventType.TIME_FORMAT_CHANGED)) {
                    fragment.onTimeFormatChanged()
                }
                if (!events.contains(SettingEventType.RADAR_LAYER_TYPE_CHANGED)) {
                    fragment.refreshLayer(1, true)
                    fragment.refreshLayer(2, true)
                }
            }
        }; Unit}
  }
}
