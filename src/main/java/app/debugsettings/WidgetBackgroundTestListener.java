/*
 * Debug switch listener that stores the widget-background test-mode flag and then asks the
 * settings fragment to restart after the config change.
 */
package app.debugsettings;

import android.content.Context;
import android.widget.CompoundButton;

import app.utils.PreferenceReader;

public final class WidgetBackgroundTestListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;

    public WidgetBackgroundTestListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SettingsFragment settingsFragment = this.fragment;
        Context context = settingsFragment.getContext();
        // The preference key is matched exactly, upper case included. The write and the restart
        // happen only when the switch differs from the stored value, which defaults to false, and
        // a context exists.
        if (context != null && z != PreferenceReader.getBoolean(settingsFragment.getContext(), "ENABLE_WIDGET_BACKGROUND_TEST_MODE", Boolean.FALSE)) {
            PreferenceReader.putBoolean(context, "ENABLE_WIDGET_BACKGROUND_TEST_MODE", z);
            settingsFragment.restartAfterConfigChange();
        }
    }
}
