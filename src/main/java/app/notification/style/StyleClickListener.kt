/*
 * Handles a tap on a style row. It logs an analytics event and refreshes the shared WeatherUtils
 * timestamp when the adapter has a fragment. If the tapped style differs from the value read at
 * bind time, it saves that style, rebinds the whole list and posts an EventBus event for the
 * ongoing notification.
 */
package app.notification.style

import android.os.SystemClock
import android.view.View
import app.analytics.AnalyticsEvent
import app.events.EventType
import app.extensions.trackClickEvent
import org.greenrobot.eventbus.EventBus
import app.notification2.WeatherUtils

class StyleClickListener(
    val adapter: NotificationStyleAdapter,
    val style: StyleItem,
    val styleId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        trackClickEvent(AnalyticsEvent.NOTIFICATION_ITEM_LAYOUT)

        val fragment = adapter.fragment

        // Refreshes the shared click timestamp once 300 ms have passed
        if (fragment != null) {
            if (SystemClock.elapsedRealtime() - WeatherUtils.lastAddressId >= 300L) {
                WeatherUtils.lastAddressId = SystemClock.elapsedRealtime()
            }
        }

        val selectedStyle = style.styleValue

        // Tapping the already selected style changes nothing beyond the analytics event and the
        // timestamp step.
        if (selectedStyle != styleId) {
            adapter.preferences.putInt(selectedStyle, "pref_notification_style")
            adapter.notifyDataSetChanged()

            EventBus.getDefault().post(EventType.CHANGE_STYLE_LAYOUT_ONGOING_NOTIFICATION)
        }
    }
}
