/*
 * Handles a tap on a row's visibility icon by flipping isVisible on that item in place, refreshing
 * the icon, and logging an analytics event chosen by name and new state. Finally it compares the
 * adapter's homes with savedHomes to enable or disable the done button.
 */
package app.customlayout

import android.text.TextUtils
import android.view.View
import app.analytics.AnalyticsEvent
import app.extensions.trackClickEvent
import com.obralix.weather.ui.custom_layout_home.SubViewHome

class HomeVisibilityToggleListener(
    private val holder: HomeListAdapter.HomeViewHolder,
    private val adapter: HomeListAdapter,
    private val home: SubViewHome
) : View.OnClickListener {

    override fun onClick(v: View) {

        home.isVisible = !home.isVisible
        holder.updateVisibilityIcon(home)
        // The adapter attaches this only for RADAR, AIR_QUALITY and HOME_SCREEN_WIDGET; the
        // default covers RADAR when it becomes visible.
        var event = AnalyticsEvent.CUSTOM_LAYOUT_LAYOUT_RADAR_SHOW
        if (TextUtils.equals(
                home.name,
                "RADAR"
            )
        ) {
            if (!home.isVisible) {
                event = AnalyticsEvent.CUSTOM_LAYOUT_LAYOUT_RADAR_HIDE
            }
        } else if (TextUtils.equals(
                home.name,
                "AIR_QUALITY"
            )
        ) {
            event =
                if (home.isVisible) AnalyticsEvent.CUSTOM_LAYOUT_LAYOUT_AIR_QUALITY_SHOW else AnalyticsEvent.CUSTOM_LAYOUT_LAYOUT_AIR_QUALITY_HIDE
        } else if (TextUtils.equals(
                home.name,
                "HOME_SCREEN_WIDGET"
            )
        ) {
            event =
                if (home.isVisible) AnalyticsEvent.CUSTOM_LAYOUT_LAYOUT_HOME_SCREEN_WIDGET_SHOW else AnalyticsEvent.CUSTOM_LAYOUT_LAYOUT_HOME_SCREEN_WIDGET_HIDE
        }
        trackClickEvent(event)
        // Re-evaluated after every toggle, so toggling an item back can disable the done button
        // again.
        adapter.onListener.setDoneEnabled(adapter.homes != adapter.savedHomes)
    }
}
