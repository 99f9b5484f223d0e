/*
 * Debug switch listener that stores whether the full-screen daily notification test is enabled and
 * confirms the change with a toast.
 */
package app.debugsettings;

import android.content.Context;
import android.widget.CompoundButton;

import app.utils.PreferenceReader;
import app.utils.CollectionUtils;

public final class DailyNotifyTestListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;

    public DailyNotifyTestListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SettingsFragment settingsFragment = this.fragment;
        Context context = settingsFragment.getContext();
        // Writes only when the switch differs from the stored value, which is read with true as
        // its default, so toggling to the current state neither writes nor toasts; without a
        // context nothing happens.
        if (context != null && z != PreferenceReader.getBoolean(settingsFragment.getContext(), "test_daily_notify_full_screen_enable", Boolean.TRUE)) {
            PreferenceReader.putBoolean(context, "test_daily_notify_full_screen_enable", z);
            CollectionUtils.showToast(settingsFragment.getContext(), "Thiết lập đã được áp dụng!");
        }
    }
}
