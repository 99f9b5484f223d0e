/*
 * A View.OnClickListener whose kind picks the action. Kind 0 invokes the target as a function and
 * ignores its result. Any other kind logs an add-location click with the HomeFragment's screen
 * name and then shows that fragment's location request.
 */
package app.onboarding

import android.view.View
import app.analytics.AnalyticsEvent
import app.extensions.trackClickEvent
import app.home.HomeFragment

class ClickAction(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (target as Function0<*>).invoke()
            }
            else -> {
                val event = AnalyticsEvent.HOME_ADD_LOCATION
                val fragment = target as HomeFragment
                // screenName is assigned right before tracking, so the logged event carries the
                // screen of the fragment that was clicked.
                event.screenName = fragment.getScreenName()
                trackClickEvent(event)
                fragment.showLocationRequest()
            }
        }
    }
}
