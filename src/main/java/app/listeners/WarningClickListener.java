/*
 * Click listener keyed on a KeyEvent.Callback target, which covers both activities and views. Type
 * 0 opens the explain screen of the tomorrow notification, after the shared 300 ms debounce and an
 * EXPLAIN event. Any other value shows a WeatherWarningStatusView's detail dialog with no
 * debounce.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import app.analytics.NotificationType;
import app.analytics.TomorrowNotificationEvent;
import app.extensions.ButtonClickTrackerKt;
import app.notification2.WeatherUtils;

import com.obralix.weather.ui.custom.WeatherWarningStatusView;
import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity;

public final class WarningClickListener implements View.OnClickListener {
    public final int type;
    public final KeyEvent.Callback target;

    public WarningClickListener(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        KeyEvent.Callback target = this.target;

        switch (this.type) {
            case 0 -> {
                int unused = TomorrowNotificationFullScreenActivity.DEFAULT_VALUE;
                if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L)
                    return;
                // Only accepted taps move the shared timestamp, so rapid taps at 1000, 1100 and
                // 1250 ms launch the screen once.
                WeatherUtils.lastClickTime = SystemClock.elapsedRealtime();
                ButtonClickTrackerKt.trackClickEvent(TomorrowNotificationEvent.EXPLAIN);
                ((TomorrowNotificationFullScreenActivity) target).launchWithScreenState(NotificationType.NOTIFY_TOMORROW_FULL_EXPLAIN);
            }
            default -> {
                int unused = WeatherWarningStatusView.INITIAL_STATE;
                ((WeatherWarningStatusView) target).showDetailDialog();
            }
        }
    }
}
