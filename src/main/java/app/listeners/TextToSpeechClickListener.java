/*
 * Click listener with three actions picked by type. Type 0 reads the full-screen notification
 * aloud, after the shared 300 ms debounce and an analytics event. Type 1 sends an inputFocus event
 * to an AdController. Any other value logs whether the lock-screen switch is on. target is cast
 * per branch.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import app.ads.AdController;
import app.analytics.AnalyticsEvent;
import app.analytics.TomorrowNotificationEvent;
import app.extensions.ButtonClickTrackerKt;
import app.notification2.WeatherUtils;
import app.ui.binding.ItemSwitchSettingBinding;

import com.obralix.weather.ui.notification.NotificationFullScreenActivity;

import java.util.HashMap;

public final class TextToSpeechClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public TextToSpeechClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;

        switch (this.type) {
            case 0 -> {
                HashMap<Integer, String> map = NotificationFullScreenActivity.pendingDeleteData;
                // A tap within 300 ms of any accepted notification tap is dropped, with no
                // tracking and no speech.
                if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L)
                    return;
                WeatherUtils.lastClickTime = SystemClock.elapsedRealtime();
                ButtonClickTrackerKt.trackClickEvent(TomorrowNotificationEvent.TEXT_TO_SPEECH);
                ((NotificationFullScreenActivity) obj).readAloud();
            }
            case 1 -> ((AdController) obj).sendEvent("inputFocus");
            // Only logs the switch's current checked state and changes no setting.
            default -> ButtonClickTrackerKt.trackClickEvent(
                    ((ItemSwitchSettingBinding) obj).firstSwitch.isChecked() ? AnalyticsEvent.LOCK_SCREEN_SETTING_LOCK_ON : AnalyticsEvent.LOCK_SCREEN_SETTING_LOCK_OFF);
        }
    }
}
