/*
 * Click listener for three screens chosen by id: id 0 logs the dark background toggle state in the
 * navigation menu, id 1 closes the full-screen daily notification, and any other id logs the radar
 * layer click and calls the radar view's layer callback. Id 1 uses the static timestamp
 * WeatherUtils.lastAddressId, which other listeners also read and write, so a click on another
 * screen less than 300 ms earlier makes this one do nothing.
 */
package app.debugsettings;

import android.os.SystemClock;
import android.view.View;

import app.analytics.AnalyticsEvent;
import app.analytics.DailyNotificationEvent;
import app.analytics.MapLayerType;
import app.extensions.ButtonClickTrackerKt;
import app.notification2.WeatherUtils;
import app.ui.binding.MenuLayoutBinding;
import app.ui.listener.RadarSubView;

import com.obralix.weather.ui.notification.NotificationFullScreenActivity;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

    public final class MultiClickListener implements View.OnClickListener {
        public final int id;
        public final Object target;

        public MultiClickListener(Object target, int id) {
            this.id = id;
            this.target = target;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            Object target = this.target;
            switch (this.id) {
                case 0:
                    ButtonClickTrackerKt.trackClickEvent(((MenuLayoutBinding) target).itemDarkBackground.isToggleChecked() ? AnalyticsEvent.NAVIGATION_DARK_BACKGROUND_ON : AnalyticsEvent.NAVIGATION_DARK_BACKGROUND_OFF);
                    return;
                case 1:
                    HashMap<Integer, String> hashMap = NotificationFullScreenActivity.pendingDeleteData;
                    // Ignore clicks that follow the previous one within 300 ms
                    if (SystemClock.elapsedRealtime() - WeatherUtils.lastAddressId >= 300L) {
                        // Time is saved before the activity finishes; with the last click at 5000
                        // ms, a tap at 5100 ms (100 < 300) is ignored and nothing is logged.
                        WeatherUtils.lastAddressId = SystemClock.elapsedRealtime();
                        ButtonClickTrackerKt.trackClickEvent(DailyNotificationEvent.CLOSE);
                        ((NotificationFullScreenActivity) target).finish();
                    }
                    return;
                default:
                    // The radar click is logged even when no layer callback is set.
                    ButtonClickTrackerKt.trackClickEvent(MapLayerType.WEATHER_RADAR_LAYER);
                    Function0<Unit> onLayerClick = ((RadarSubView) target).getOnLayerClick();
                    if (onLayerClick != null) {
                        onLayerClick.invoke();
                    }
                    return;
            }
        }
    }
