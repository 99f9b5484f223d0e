/*
 * Switch listener shared by two settings screens, chosen by type. Type 0 handles the sunrise
 * switch on the realtime-notification screen. Any other value handles the UV switch on the
 * bad-weather-warning screen. Each branch logs the switch state, applies the change with the new
 * checked value, then saves the selection.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.analytics.BackEvent;
import app.analytics.ScreenLevel;
import app.base.ScreenAnalyticsFragment;
import androidx.viewbinding.ViewBinding;
import app.extensions.ButtonClickTrackerKt;
import app.realtime.MetricType;
import app.ui.binding.FragmentNotificationBadWeatherWarningBinding;
import app.ui.binding.FragmentRealtimeNotificationBinding;
import app.weather.warningsettings.NotificationBadWeatherWarningFragment;

import com.obralix.weather.helper.weatherwarning.WarningType;

public final class SunriseToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    /**
     * Held as base types. Each branch casts binding and fragment to the screen it serves, so they
     * must match type or a ClassCastException follows.
     */
    public final ViewBinding binding;
    public final ScreenAnalyticsFragment fragment;

    public SunriseToggleListener(ViewBinding binding, ScreenAnalyticsFragment fragment, int type) {
        this.type = type;
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.type) {
            case 0:
                FragmentRealtimeNotificationBinding fragmentRealtimeNotificationBinding = (FragmentRealtimeNotificationBinding) this.binding;
                // Logs through ButtonClickTrackerKt, with a BackEvent read from the binding's
                // sunrise toggle.
                ButtonClickTrackerKt.trackClickEvent(fragmentRealtimeNotificationBinding.sunriseItem.getToggle().isChecked() ? BackEvent.SUNRISE_ON : BackEvent.SUNRISE_OFF);
                MetricType metricType = MetricType.SUNRISE;
                RealtimeNotificationFragment realtimeNotificationFragment = (RealtimeNotificationFragment) this.fragment;
                realtimeNotificationFragment.applyWarningType(metricType, z);
                realtimeNotificationFragment.saveSelectedTypes();
                break;
            default:
                // This branch logs through the fragment's own logButtonClick, passing the
                // ScreenLevel event name and an empty second argument. It then updates the UV
                // warning and saves the warning list.
                ScreenLevel screenLevel = ((FragmentNotificationBadWeatherWarningBinding) this.binding).uvItem.getToggle().isChecked() ? ScreenLevel.UV_ON : ScreenLevel.UV_OFF;
                String eventName = screenLevel.getEventName();
                NotificationBadWeatherWarningFragment notificationBadWeatherWarningFragment = (NotificationBadWeatherWarningFragment) this.fragment;
                notificationBadWeatherWarningFragment.logButtonClick(eventName, "");
                notificationBadWeatherWarningFragment.updateWarningNotifications(WarningType.UV, z);
                notificationBadWeatherWarningFragment.saveSelectedWarnings();
                break;
        }
    }
}
