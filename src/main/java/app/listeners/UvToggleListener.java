/*
 * Reacts to the UV switch on the realtime-notification settings screen. It logs UV_ON or UV_OFF
 * from the binding's toggle, applies the UV metric with the new checked value, then saves the
 * selected types.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.analytics.BackEvent;
import app.extensions.ButtonClickTrackerKt;
import app.realtime.MetricType;
import app.ui.binding.FragmentRealtimeNotificationBinding;

public final class UvToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final FragmentRealtimeNotificationBinding binding;
    public final RealtimeNotificationFragment fragment;

    public UvToggleListener(FragmentRealtimeNotificationBinding binding, RealtimeNotificationFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ButtonClickTrackerKt.trackClickEvent(binding.uvItem.getToggle().isChecked() ? BackEvent.UV_ON : BackEvent.UV_OFF);
        MetricType type = MetricType.UV;
        RealtimeNotificationFragment fragment = this.fragment;
        // applyWarningType gets z, the state reported by the callback, while the logged event
        // reads the toggle directly.
        fragment.applyWarningType(type, z);
        fragment.saveSelectedTypes();
    }
}
