/*
 * Handles the more-detail tap on the full-screen daily notification. After the shared 300 ms
 * debounce it either closes the activity or logs a MORE_DETAIL event and opens the detail screen
 * for the stored address.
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

public final class MoreDetailClickListener implements View.OnClickListener {
    public final boolean showFinishArg;
    public final NotificationFullScreenActivity activityArg;
    public final Address addressArg;

    public MoreDetailClickListener(boolean showFinishArg, NotificationFullScreenActivity activityArg, Address addressArg) {
        this.showFinishArg = showFinishArg;
        this.activityArg = activityArg;
        this.addressArg = addressArg;
    }

    @Override
    public final void onClick(View view) {
        HashMap<Integer, String> map = NotificationFullScreenActivity.pendingDeleteData;
        // WeatherUtils.lastClickTime is static and shared with the other notification listeners,
        // so an accepted tap on any of them blocks this one for 300 ms.
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L) return;
        WeatherUtils.lastClickTime = SystemClock.elapsedRealtime();
        boolean showFinish = showFinishArg;
        NotificationFullScreenActivity activity = activityArg;
        // When showFinishArg is true, finishing the activity is the whole response.
        if (showFinish) activity.finish();
        else {
            ButtonClickTrackerKt.trackClickEvent(DailyNotificationEvent.MORE_DETAIL);
            activity.openDetail(addressArg);
        }
    }
}
