/*
 * A View.OnClickListener with three actions. Kind 0 invokes the target as a function. Kind 1 calls
 * validateEnable(false) on a bad-weather warning fragment. Any other kind logs the home
 * add-location click and shows the location request, exactly as ClickAction's default branch does.
 */
package app.onboarding

import android.view.View
import app.analytics.AnalyticsEvent
import app.extensions.trackClickEvent
import app.home.HomeFragment
import app.weather.warningsettings.NotificationBadWeatherWarningFragment

class ClickAction2(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // The function's return value is dropped; only its side effects matter to the click.
            0 -> {
                (target as Function0<*>).invoke()
            }
            1 -> {
                val fragment = target as NotificationBadWeatherWarningFragment
                fragment.validateEnable(false)
            }
            else -> {
                val event = AnalyticsEvent.HOME_ADD_LOCATION
                val fragment = target as HomeFragment
                event.screenName = fragment.getScreenName()
                trackClickEvent(event)
                fragment.showLocationRequest()
            }
        }
    }
}
