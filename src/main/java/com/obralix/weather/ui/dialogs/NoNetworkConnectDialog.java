/*
 * Shows a dialog that cannot be cancelled, telling the user there is no network. Check network
 * logs an event and opens the network settings screen, while Cancel only logs. The dialog that
 * DialogHelper.buildAndShow builds and shows is kept through setDialog.
 */
package com.obralix.weather.ui.dialogs;

import androidx.fragment.app.FragmentActivity;

import app.state.AnalyticsHelper;
import analytics.NetworkDialogEvent;

import com.afollestad.materialdialogs.MaterialDialog;

import helpers.DialogHelper;

import res.AppStrings;

import utils.UiUtils;

public final class NoNetworkConnectDialog extends BaseDialog {
    public NoNetworkConnectDialog(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Does nothing when the activity is no longer available. Neither button calls back to the
     * caller, so the caller is not told which one was chosen.
     */
    public final void showDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.cancelable(false);
        builder.title(AppStrings.no_network_title);
        builder.content(AppStrings.no_network_message);
        builder.positiveText(AppStrings.action_check_network);
        builder.onPositive((_unused, _unused2) -> {
            AnalyticsHelper.logEvent(NetworkDialogEvent.NO_NETWORK_CONNECT_DIALOG_CHECK_NETWORK, null);
            UiUtils.INSTANCE.openNetworkSettings(activity);
        });
        builder.negativeText(AppStrings.action_cancel);
        builder.negativeColor(UiUtils.INSTANCE.getAccentColor(activity));
        builder.onNegative((_unused, _unused2) -> {
            AnalyticsHelper.logEvent(NetworkDialogEvent.NO_NETWORK_CONNECT_DIALOG_CANCEL, null);
        });
        setDialog(DialogHelper.buildAndShow(builder, activity));
    }
}
