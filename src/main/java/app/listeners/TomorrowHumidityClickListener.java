/*
 * Handles a humidity element on the full-screen tomorrow notification. As finishOnClick decides at
 * construction, it either closes the activity or opens the address with an action string.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import app.analytics.TomorrowNotificationEvent;
import app.extensions.ButtonClickTrackerKt;
import app.notification2.WeatherUtils;

import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity;
import com.obralix.norterio.models.Address;

/**
 * Closes {@link TomorrowNotificationFullScreenActivity}, or opens the address
 * with the humidity click action; clicks within 300 ms of the last one are ignored.
 */
public final class TomorrowHumidityClickListener implements View.OnClickListener {

    public final boolean finishOnClick;
    public final TomorrowNotificationFullScreenActivity activity;
    public final Address address;

    public TomorrowHumidityClickListener(boolean finishOnClick,
            TomorrowNotificationFullScreenActivity activity, Address address) {
        this.finishOnClick = finishOnClick;
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        int defaultInt = TomorrowNotificationFullScreenActivity.DEFAULT_VALUE;
        // Example: with an accepted tap stored at 5,000 ms, a tap at 5,299 is ignored, while one
        // at 5,300 passes and replaces the stored time with 5,300.
        if (SystemClock.elapsedRealtime()
                - WeatherUtils.lastAddressId < 300L) return;
        WeatherUtils.lastAddressId = SystemClock.elapsedRealtime();

        // Only the opening path reports a tracked click event.
        if (finishOnClick) {
            activity.finish();
        } else {
            ButtonClickTrackerKt.trackClickEvent(TomorrowNotificationEvent.HUMILITY);
            activity.openTomorrowWeatherWithAction(address, "ACTION_CLICK_DAILY_NOTIFICATION_HUMIDITY");
        }
    }
}
