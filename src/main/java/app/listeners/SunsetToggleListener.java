/*
 * Reacts to the sunset switch on the realtime-notification settings screen. It logs an on or off
 * event, applies the sunset metric with the new checked state, and saves the selected types,
 * following the same sequence as the other realtime toggle listeners.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.analytics.BackEvent;
import app.extensions.ButtonClickTrackerKt;
import app.realtime.MetricType;
import app.ui.binding.FragmentRealtimeNotificationBinding;

public final class SunsetToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final FragmentRealtimeNotificationBinding binding;
    public final RealtimeNotificationFragment fragment;

    public SunsetToggleListener(FragmentRealtimeNotificationBinding binding, RealtimeNotificationFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The event is picked from the binding's sunset toggle, not from z.
        ButtonClickTrackerKt.trackClickEvent(binding.sunsetItem.getToggle().isChecked() ? BackEvent.SUNSET_ON : BackEvent.SUNSET_OFF);
        MetricType type = MetricType.SUNSET;
        RealtimeNotificationFragment fragment = this.fragment;
        fragment.applyWarningType(type, z);
        fragment.saveSelectedTypes();
    }
}
