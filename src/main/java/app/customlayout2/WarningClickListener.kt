package app.customlayout2

import android.view.View
import app.analytics.AnalyticsEvent
import app.iconmap.FlagIconLookup
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WarningType
import kotlin.jvm.internal.Ref
import weatherpage.WeatherPageFragment

/**
 * Handles clicks on the weather-warning row and picks one of three actions. With a non-empty
 * warnings list, it logs an event for the current warning's type and opens the warning dialog.
 * With no warnings, index 0 opens the address detail and any other index opens the hourly
 * forecast. Each branch acts only when the owner's main activity exists and its address id equals
 * the home fragment's current address id, so clicks from any other page do nothing. The index is a
 * mutable IntRef read at click time, so it reflects the latest value its holder has set.
 */
class WarningClickListener(val warnings: List<WarningMessage>?,
                           val index: Ref.IntRef,
                           val owner: WeatherPageFragment.PlaceholderToken)
    : View.OnClickListener {
    override fun onClick(v: View) {
        when {
            !warnings.isNullOrEmpty()
            -> {
                owner.run {
                    if (outer.mMainActivity != null) {
                        val address = outer.mMainActivity!!.homeFragment?.currentAddress
                        if (address != null && outer.mAddressId == address.id
                            && outer.mMainActivity != null
                        ) {
                            // index.element must be a valid position in warnings, or this lookup
                            // throws.
                            val warningMessage = warnings[index.element]
                            // Exhaustive over the three warning types without an else, so adding a
                            // type requires a new branch here.
                            val event = when (warningMessage.messageType) {
                                WarningType.RAIN_PROBABILITY -> AnalyticsEvent.HOME_WEATHER_WARNING_RAIN_PROBABILITY
                                WarningType.UV -> AnalyticsEvent.HOME_WEATHER_WARNING_UV
                                WarningType.AQI_INDEX -> AnalyticsEvent.HOME_WEATHER_WARNING_AQI
                            }
                            logButtonClick(event.eventName, "")
                            if (outer.mMainActivity != null) {
                                outer.mMainActivity!!.showWeatherWarningDialog(
                                    outer.mAddress?.id ?: -1,
                                    warnings,
                                    warningMessage,
                                    { FlagIconLookup(1).invoke(it) })
                            }
                        }
                    }
                }
            }
            // Reached only when there are no warnings.
            index.element == 0 -> {       //30 days
                owner.run {
                    if (outer.mMainActivity != null) {
                        val address = outer.mMainActivity!!.homeFragment?.currentAddress
                        if (address != null && outer.mAddressId == address.id) {
                            logButtonClick(AnalyticsEvent.HOME_WEATHER_WARNING_30_DAYS.eventName, "")
                            // Also requires a non-null address before opening the detail screen.
                            if (outer.mAddress != null && outer.mMainActivity != null) {
                                outer.mMainActivity!!.openAddressDetail(outer.mAddress?.id,
                                    outer.mTimeZoneOffset)
                            }
                        }
                    }
                }
            }
            else -> {
                //radar
                owner.run {
                    if (outer.mMainActivity != null) {
                        val address = outer.mMainActivity!!.homeFragment?.currentAddress

                        // Same current-address check as the other branches; the mismatch case does
                        // nothing.
                        if (address != null && outer.mAddressId == address.id) {
                            logButtonClick(AnalyticsEvent.HOME_WEATHER_WARNING_RADAR.eventName, "")
                            if (outer.mMainActivity != null) {
                                outer.mMainActivity!!.openHourlyForecast(outer.mAddress?.id)
                            }
                        }
                    }
                }
            }
        }
    }
}
