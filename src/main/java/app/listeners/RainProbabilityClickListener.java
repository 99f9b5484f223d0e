/*
 * Handles a rain-probability element on the full-screen daily notification. Depending on
 * finishOnClick, it either finishes the activity or launches the address with its own click
 * action.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import app.analytics.DailyNotificationEvent;
import app.extensions.ButtonClickTrackerKt;
import app.notification2.WeatherUtils;

import com.obralix.weather.ui.notification.NotificationFullScreenActivity;
import com.obralix.norterio.models.Address;

import java.util.HashMap;

/**
 * Closes {@link NotificationFullScreenActivity}, or opens the address with the
 * rain probability click action; clicks within 300 ms of the last one are ignored.
 */
public final class RainProbabilityClickListener implements View.OnClickListener {

    public final boolean finishOnClick;
    public final NotificationFullScreenActivity activity;
    public final Address address;

    public RainProbabilityClickListener(boolean finishOnClick,
            NotificationFullScreenActivity activity, Address address) {
        this.finishOnClick = finishOnClick;
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        HashMap<Integer, String> pd = NotificationFullScreenActivity.pendingDeleteData;
        // This debounce is shared with every listener that writes WeatherUtils.lastAddressId: if
        // another of them accepted a tap 200 ms ago, this tap is ignored too. elapsedRealtime
        // keeps counting through deep sleep and is not changed when the wall clock is adjusted.
        if (SystemClock.elapsedRealtime()
                - WeatherUtils.lastAddressId < 300L) return;
        WeatherUtils.lastAddressId = SystemClock.elapsedRealtime();

        if (finishOnClick) {
            activity.finish();
        } else {
            ButtonClickTrackerKt.trackClickEvent(DailyNotificationEvent.RAIN_PROBABILITY);
            activity.launchWithAction(
                    address, "ACTION_CLICK_DAILY_NOTIFICATION_RAIN_PROBABILITY");
        }
    }
}
