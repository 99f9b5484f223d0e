/*
 * Dialog base whose requestPermission hands the request to handlePermissionRequest when the host
 * is MainActivity and does nothing for any other host.
 */
package com.obralix.weather.ui.dialogs;

import androidx.fragment.app.FragmentActivity;

import com.obralix.weather.ui.main.MainActivity;

public class BasePermissionDialog extends BaseDialog {
    public BasePermissionDialog(FragmentActivity activity) {
        super(activity);
    }

    public final void requestPermission() {
        FragmentActivity hostActivity = getActivity();
        MainActivity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
        if (mainActivity != null) {
            mainActivity.handlePermissionRequest();
        }
    }

}
