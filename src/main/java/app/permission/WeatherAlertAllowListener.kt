/*
 * Handles the allow button of the weather-alert explanation. It logs the click, turns weather
 * alerts on in the owning NavMenuFragment and sets pref_weather_alert_dialog_explain to false; the
 * button index in which is ignored.
 */
package app.permission

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEvent
import app.debugsettings.NavMenuFragment
import app.di.AppServices
import app.extensions.trackClickEvent

class WeatherAlertAllowListener(
    private val owner: NavMenuFragment,
    private val activity: FragmentActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        trackClickEvent(AnalyticsEvent.NAVIGATION_WEATHER_ALERT_ALLOW)
        owner.setWeatherAlertEnabled(true)
        AppServices.instance.getPreferencesHelper(activity)
            .putBoolean("pref_weather_alert_dialog_explain", false)
    }
}
