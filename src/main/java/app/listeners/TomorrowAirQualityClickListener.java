/*
 * Handles an air-quality element on the full-screen tomorrow notification. Depending on
 * finishOnClick, it finishes the activity or opens the address with the air-quality click action.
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
 * with the air quality click action; clicks within 300 ms of the last one are ignored.
 */
public final class TomorrowAirQualityClickListener implements View.OnClickListener {

    public final boolean finishOnClick;
    public final TomorrowNotificationFullScreenActivity activity;
    public final Address address;

    public TomorrowAirQualityClickListener(boolean finishOnClick,
            TomorrowNotificationFullScreenActivity activity, Address address) {
        this.finishOnClick = finishOnClick;
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        int defaultInt = TomorrowNotificationFullScreenActivity.DEFAULT_VALUE;
        // Rejects taps that come less than 300 ms after the last accepted one. The timestamp is
        // static and shared with the other notification listeners, so a tap on a neighbouring
        // element also counts.
        if (SystemClock.elapsedRealtime()
                - WeatherUtils.lastAddressId < 300L) return;
        WeatherUtils.lastAddressId = SystemClock.elapsedRealtime();

        // The finish path skips analytics tracking.
        if (finishOnClick) {
            activity.finish();
        } else {
            ButtonClickTrackerKt.trackClickEvent(TomorrowNotificationEvent.AIR_QUALITY);
            activity.openTomorrowWeatherWithAction(address, "ACTION_CLICK_TOMORROW_NOTIFICATION_AIR_QUALITY");
        }
    }
}
