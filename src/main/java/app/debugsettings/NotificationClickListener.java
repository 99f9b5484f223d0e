/*
 * Click listener for two uses chosen by id: id 0 logs whether the notification-sound toggle in the
 * menu binding is on, and any other id moves the full-screen notification activity into its
 * explain state. The explain branch shares the 300 ms timestamp in WeatherUtils.lastAddressId with
 * other listeners, so a recent click there can make this click do nothing.
 */
package app.debugsettings;

import android.os.SystemClock;
import android.view.View;

import app.analytics.AnalyticsEvent;
import app.analytics.DailyNotificationEvent;
import app.analytics.NotificationType;
import app.extensions.ButtonClickTrackerKt;
import app.notification2.WeatherUtils;
import app.ui.binding.MenuLayoutBinding;

import com.obralix.weather.ui.notification.NotificationFullScreenActivity;

import java.util.HashMap;

    public final class NotificationClickListener implements View.OnClickListener {
        public final int id;
        public final Object target;

        public NotificationClickListener(Object target, int id) {
            this.id = id;
            this.target = target;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            Object target = this.target;
            switch (this.id) {
                case 0:
                    ButtonClickTrackerKt.trackClickEvent(((MenuLayoutBinding) target).itemSoundNotification.isToggleChecked() ? AnalyticsEvent.NAVIGATION_SOUND_NOTIFICATION_ON : AnalyticsEvent.NAVIGATION_SOUND_NOTIFICATION_OFF);
                    return;
                default:
                    HashMap<Integer, String> hashMap = NotificationFullScreenActivity.pendingDeleteData;
                    // Ignore clicks that follow the previous one within 300 ms
                    if (SystemClock.elapsedRealtime() - WeatherUtils.lastAddressId >= 300L) {
                        // Updating the shared time first means a quick double tap logs EXPLAIN and
                        // switches state once.
                        WeatherUtils.lastAddressId = SystemClock.elapsedRealtime();
                        ButtonClickTrackerKt.trackClickEvent(DailyNotificationEvent.EXPLAIN);
                        NotificationType notificationType = NotificationType.NOTIFY_DAILY_FULL_EXPLAIN;
                        ((NotificationFullScreenActivity) target).launchWithScreenState(notificationType);
                    }
                    return;
            }
        }
    }
