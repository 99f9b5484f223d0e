/*
 * Implements a one-argument callback whose `kind` decides both which fragment `target` is and what
 * `p1` holds. Kind 0 takes a list of addresses chosen for the tomorrow notification, stores their
 * ids and redraws the selection only when it differs. Kind 1 takes a list of setting-change types
 * and maps them to the weather page sections that must be rebound, so each section is redrawn only
 * for changes that affect it. Any other kind refreshes the location list's navigation items.
 */
package app.listeners

import app.listeners.DailyTimeDialogFragment as DailyNotificationFragment

import app.base.TrackedFragment as SettingsScreenRef
import com.obralix.norterio.models.Address
import weatherpage.WeatherPageFragment as WeatherDetailFragment
import app.events.SettingEventType as SettingChangeType
import app.home2.LocationListFragment as SuggestionFragment

class SettingChangeCallback(
    private val target: SettingsScreenRef, // DailyNotificationFragment, WeatherDetailFragment or SuggestionFragment
    private val kind: Int            // 0 = address selection, 1 = weather setting change, otherwise navigation refresh
) : (Any?) -> Unit {

    /**
     * Generic casts of `p1` are unchecked at runtime; a wrongly typed element fails only when it
     * is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val addresses = p1 as List<Address>
                val fragment = target as DailyNotificationFragment
                // List equality compares elements in order, so reselecting the same addresses
                // skips the preference write and redraw.
                if (addresses != fragment.selectedAddresses) {
                    fragment.mPreferences.setTomorrowNotificationAddressIds(addresses.map { it.id })
                    fragment.selectedAddresses = addresses
                    // With no binding, the preference and field are still updated but the
                    // selection view is not redrawn.
                    fragment.binding?.let {
                        fragment.showSelectedAddresses(addresses, it.layoutTomorrowNotificationSelectLocation)
                    }
                }
            }
            1 -> {
                val changes = p1 as ArrayList<SettingChangeType>
                val weatherDetailFragment = target as WeatherDetailFragment
                // Without loaded weather data nothing is refreshed, not even the toolbar time.
                val weatherEntity = weatherDetailFragment.mWeatherEntity ?: return

                val isUnitChanged = SettingChangeType.WIND_SPEED_UNIT_CHANGED in changes
                val isTimeFormatChanged = SettingChangeType.TIME_FORMAT_CHANGED in changes
                val isTempFormatChanged = SettingChangeType.TEMPERATURE_FORMAT_CHANGED in changes
                val isRainfallUnitChanged = SettingChangeType.PRECIPITATION_UNIT_CHANGED in changes

                // Example: changes = [TIME_FORMAT_CHANGED] sets only refreshHourly and
                // refreshSunMoon, plus the toolbar time and the home widget below.
                val refreshCurrently = isUnitChanged || isTempFormatChanged
                val refreshHourly = isTimeFormatChanged || isTempFormatChanged || isRainfallUnitChanged
                val refreshDaily = isTempFormatChanged || isRainfallUnitChanged

                // The main block depends on every unit change except time and date format.
                val refreshMain = isUnitChanged
                        || isTempFormatChanged
                        || SettingChangeType.PRESSURE_UNIT_CHANGED in changes
                        || isRainfallUnitChanged
                        || SettingChangeType.VISIBILITY_SPEED_UNIT_CHANGED in changes

                val refreshSunMoon = isTimeFormatChanged
                // The radar is refreshed only for a temperature format change.
                val refreshRadar = isTempFormatChanged

                if (isTimeFormatChanged) {
                    weatherDetailFragment.updateToolbarTime()
                }

                if (refreshCurrently) {
                    val currently = weatherEntity.currently
                    if (currently != null) {
                        val dataDay = weatherEntity.dataDay
                        weatherDetailFragment.getCurrentlyView()?.showCurrentWeather(currently, dataDay)
                    }
                }
                if (refreshHourly) {
                    val listHourData = weatherEntity.hourly
                    if (listHourData != null) {
                        weatherDetailFragment.bindHourlyData(listHourData)
                    }
                }

                if (refreshDaily) {
                    val listDailyData = weatherEntity.daily
                    if (listDailyData != null) {
                        weatherDetailFragment.bindDailyData(listDailyData)
                    }
                }

                if (refreshMain) {
                    weatherDetailFragment.bindCurrentlyData(weatherEntity)
                }

                if (refreshSunMoon) {
                    weatherDetailFragment.bindSunMoonData(weatherEntity)
                }

                if (refreshRadar) {
                    weatherDetailFragment.updateRadarAddress()
                }

                // A date format change alone refreshes only the home widget, since no section
                // above depends on it.
                if (
                    refreshMain || refreshHourly
                    || SettingChangeType.DATE_FORMAT_CHANGED in changes
                ) {
                    weatherDetailFragment.updateHomeWidget()
                }
            }
            else -> {
                val changes = p1 as ArrayList<*>?
                val suggestionFragment = target as SuggestionFragment
                // Navigation items are rebuilt on every call; a null argument passes the cast, any
                // other non-list type throws.
                suggestionFragment.mBinding.navigation.updateItems()
            }
        }
    }
}
