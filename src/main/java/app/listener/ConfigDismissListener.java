/*
 * Runs when a weather warning dialog is dismissed and removes that dialog's configuration-change
 * listener, wrapped in a BaseDialog adapter, from the dialog's activity. When the dialog has no
 * activity, dismissal does nothing.
 */
package app.listener;

import android.content.DialogInterface;

import androidx.activity.ComponentActivity;

public final class ConfigDismissListener implements DialogInterface.OnDismissListener {
    public final WeatherWarningDialog warningDialog;

    public ConfigDismissListener(WeatherWarningDialog warningDialog) {
        this.warningDialog = warningDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        WeatherWarningDialog warningDialog = this.warningDialog;
        ComponentActivity activity = warningDialog.getActivity();
        if (activity != null) {
            app.permission.ConfigListenersKt.removeOnConfigurationChangedListener(activity, new app.permission.BaseDialog.ConfigChangeListenerAdapter(warningDialog.getConfigListener()));
        }
    }
}
