package com.obralix.weather.ui.dialogs;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import analytics.NetworkDialogEvent;

import b2.f_2;

import common.DialogHelper;

import res.AppStrings;

import utils.UiUtils;

/**
 * Tells the user there is no network. Check network opens the system network settings; cancel only
 * logs an event.
 */
public final class NoNetworkConnectDialog extends BaseDialog {
    public NoNetworkConnectDialog(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Returns without building anything when the activity is no longer available.
     */
    public final void showDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        f_2.d_2 builder = new f_2.d_2(activity);
        builder.c(false);
        builder.H(AppStrings.no_network_title);
        builder.f(AppStrings.no_network_message);
        builder.D(AppStrings.action_check_network);
        builder.A((_unused, _unused2) -> {
            Analytics.trackEvent$default(NetworkDialogEvent.NO_NETWORK_CONNECT_DIALOG_CHECK_NETWORK, null, 2, null);
            UiUtils.INSTANCE.openNetworkSettings(activity);
        });
        builder.s(AppStrings.action_cancel);
        builder.q(UiUtils.INSTANCE.getAccentColor(activity));
        builder.y((_unused, _unused2) -> {
            Analytics.trackEvent$default(NetworkDialogEvent.NO_NETWORK_CONNECT_DIALOG_CANCEL, null, 2, null);
        });
        setDialog(DialogHelper.buildAndShow(builder, activity));
    }
}
