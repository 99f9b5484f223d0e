/*
 * Intercepts touches on a navigation menu item once the main activity's startup flag is set. It
 * logs the toggle intent and shows a feature-disabled toast instead of letting the item act. While
 * the flag is not set, the listener returns false, so the view handles the touch as usual.
 */
package app.debugsettings

import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import app.analytics.AnalyticsEvent
import app.extensions.trackClickEvent
import app.utils.CollectionUtils.showToast
import com.obralix.weather.R
import com.obralix.weather.ui.custom.MenuItemView

class MenuTouchListener(val owner: NavMenuFragment, val menuItem: MenuItemView) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (owner.mainActivity?.isStartupTriggered == true) {
            // Only the finger lift does the work, but every event in the gesture is consumed by
            // returning true below.
            if (event.action == MotionEvent.ACTION_UP) {
                val id = menuItem.id
                val isChecked = menuItem.isToggleChecked()
                // The item is matched by view id against five binding items. An unchecked item
                // logs its _ON event and a checked one its _OFF event. Any other item logs nothing
                // but still gets the toast.
                val analyticsEvent = when {
                    id == owner.mBinding.itemLockScreen.id -> {
                        // Tracking
                        if (!isChecked) AnalyticsEvent.NAVIGATION_LOCK_SCREEN_ON else AnalyticsEvent.NAVIGATION_LOCK_SCREEN_OFF
                    }
                    id == owner.mBinding.itemDarkBackground.id -> {
                        if (!isChecked) AnalyticsEvent.NAVIGATION_DARK_BACKGROUND_ON else AnalyticsEvent.NAVIGATION_DARK_BACKGROUND_OFF
                    }
                    id == owner.mBinding.itemSerevelWeatherAlert.id -> {
                        if (!isChecked) AnalyticsEvent.NAVIGATION_WEATHER_ALERT_ON else AnalyticsEvent.NAVIGATION_WEATHER_ALERT_OFF
                    }
                    id == owner.mBinding.itemSoundNotification.id -> {
                        if (!isChecked) AnalyticsEvent.NAVIGATION_SOUND_NOTIFICATION_ON else AnalyticsEvent.NAVIGATION_SOUND_NOTIFICATION_OFF
                    }
                    id == owner.mBinding.itemBackgroundDetectLocation.id -> {
                        if (!isChecked) AnalyticsEvent.NAVIGATION_BACKGROUND_DETECT_LOCATION_ON else AnalyticsEvent.NAVIGATION_BACKGROUND_DETECT_LOCATION_OFF
                    }
                    else -> null
                }
                analyticsEvent?.let { trackClickEvent(it) }
                showToast(owner.appContext, R.string.feature_is_disable, Toast.LENGTH_SHORT)
                owner.mainActivity?.closeDrawer()
            }
            return true
        }
        return false
    }
}
