/*
 * Debug switch listener that stores the weather-warning test-mode flag and then asks the settings
 * fragment to restart after the config change.
 */
package app.debugsettings;

import android.content.Context;
import android.widget.CompoundButton;

import app.utils.PreferenceReader;

public final class WarningTestModeListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;

    public WarningTestModeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SettingsFragment settingsFragment = this.fragment;
        Context context = settingsFragment.getContext();
        // Nothing is written or restarted unless the switch differs from the stored flag, which
        // defaults to false; a missing context also skips both steps.
        if (context != null && z != PreferenceReader.getBoolean(settingsFragment.getContext(), "enable_weather_warning_test_mode", Boolean.FALSE)) {
            PreferenceReader.putBoolean(context, "enable_weather_warning_test_mode", z);
            settingsFragment.restartAfterConfigChange();
        }
    }
}
