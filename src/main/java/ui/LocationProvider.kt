package ui

import android.view.View
import app.analytics.AnalyticsEvent
import app.extensions.safeRunOnBackgroundThread
import app.extensions.trackClickEvent
import app.listeners.ActivityRunnable
import app.weather.ConfirmAddLocationFragment

/**
 * Click handler picked by [kind]. Kind 1 is the confirm dialog's Add: the address is confirmed in
 * the background, then the dialog closes and its weatherLoader runs on the UI thread.
 */
class LocationProvider(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                val fragment = target as ConfirmAddLocationFragment
                trackClickEvent(AnalyticsEvent.ADD)
                fragment.activity2.let {
                    safeRunOnBackgroundThread(it, ActivityRunnable(fragment, 2), app.ui.UiTask(fragment, 1))
                }
            }
        }
    }
}
