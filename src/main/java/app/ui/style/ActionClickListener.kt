/*
 * Routes a click to one of four actions chosen by actionId, casting target to the type that action
 * needs. 0 goes back from a ThemePreviewFragment, 1 runs a Runnable, 2 expands a chart detail
 * view, and any other id refreshes a WeatherPageFragment.
 */
package app.ui.style

import android.view.View
import app.analytics.AnalyticsEvent
import app.base.ScreenAnalyticsFragment
import app.extensions.trackClickEvent
import ui.subview.BaseDetailWithRainProbabilityView
import weatherpage.WeatherPageFragment

/**
 * actionId and target must be paired correctly; a wrong pairing fails at the cast with
 * ClassCastException.
 */
class ActionClickListener(val target: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                val fragment = target as ThemePreviewFragment
                fragment.logButtonClick("back", "")
                val scope = fragment.activity
                scope?.onBackPressedDispatcher?.onBackPressed()
            }
            1 -> {
                val runnable = target as Runnable
                runnable.run()
            }
            2 -> {
                trackClickEvent(AnalyticsEvent.HOME_CHART_EXPAND)
                val view = target as BaseDetailWithRainProbabilityView<*, *, *>
                // Stopping the scroll and loading more runs only when the left side yields null,
                // such as when no arrow listener is set.
                view.mArrowViewClickListener?.run() ?: run {
                    view.recyclerView?.stopScroll()
                    view.loadMore()
                }
            }
            else -> {
                val event = AnalyticsEvent.HOME_AIR_QUALITY_TIPS_HEALTH_MORE
                val fragment = target as WeatherPageFragment
                fragment.logButtonClick(event.eventName)
                fragment.postRefresh(true)
            }
        }
    }
}
