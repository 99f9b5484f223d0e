/*
 * Click listener for two notification screens, chosen by actionType. Type 0 serves
 * NotificationFullScreenActivity and runs its humidity action. Any other value treats the activity
 * as TomorrowNotificationFullScreenActivity and opens tomorrow's weather with an action string.
 * Both branches share the static 300 ms debounce, and when showFinish is true they only finish the
 * activity.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import app.analytics.DailyNotificationEvent;
import app.analytics.TomorrowNotificationEvent;
import app.extensions.ButtonClickTrackerKt;
import app.notification2.WeatherUtils;

import com.obralix.weather.ui.notification.NotificationFullScreenActivity;
import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity;
import com.obralix.norterio.models.Address;

import java.util.HashMap;

public final class NotificationActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 is the daily screen and every other value is the tomorrow
     * screen.
     */
    public final int actionType;
    public final boolean showFinish;
    public final NotificationFullScreenActivity activityArg;
    public final Address addressArg;

    /**
     * Arguments are stored as given, and nothing checks that actionType fits the runtime class of
     * activity.
     */
    public NotificationActionClickListener(boolean showFinish, NotificationFullScreenActivity activity, Address address, int actionType) {
        this.actionType = actionType;
        this.showFinish = showFinish;
        this.activityArg = activity;
        this.addressArg = address;
    }

    @Override
    public final void onClick(View view) {
        Address address = addressArg;
        NotificationFullScreenActivity activity = activityArg;
        boolean isViewDetail = showFinish;

        switch (actionType) {
            case 0 -> {
                HashMap<Integer, String> map = NotificationFullScreenActivity.pendingDeleteData;
                // Ignore clicks that follow the previous one within 300 ms.
                if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L) return;
                // Only accepted taps refresh the timestamp. Taps at 1000, 1200 and 1350 ms produce
                // one action at 1000 and one at 1350.
                WeatherUtils.lastClickTime = SystemClock.elapsedRealtime();
                if (isViewDetail) activity.finish();
                else {
                    ButtonClickTrackerKt.trackClickEvent(DailyNotificationEvent.HUMILITY);
                    activity.runActionClick(address, "ACTION_CLICK_DAILY_NOTIFICATION_HUMIDITY");
                }
            }
            default -> {
                int unused = TomorrowNotificationFullScreenActivity.DEFAULT_VALUE;
                if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L)
                    return;
                WeatherUtils.lastClickTime = SystemClock.elapsedRealtime();
                // The cast throws ClassCastException unless the activity passed in is a
                // TomorrowNotificationFullScreenActivity, so non-zero types need that subclass.
                TomorrowNotificationFullScreenActivity tomorrowActivity = (TomorrowNotificationFullScreenActivity) activity;
                if (isViewDetail) tomorrowActivity.finish();
                else {
                    ButtonClickTrackerKt.trackClickEvent(TomorrowNotificationEvent.RAIN_PROBABILITY);
                    tomorrowActivity.openTomorrowWeatherWithAction(address, "ACTION_CLICK_DAILY_NOTIFICATION_WIND_SPEED");
                }
            }
        }
    }
}
