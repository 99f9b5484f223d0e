/*
 * Allow-button listener for a NotificationPermissionDialog that logs the event and requests
 * permission with a code chosen by the dialog's getAdEnabled flag. Unlike AllowLocationAction it
 * leaves the dialog open.
 */
package app.permission;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.notification2.PermissionUtils;

public final class AllowLocationClickListener implements DialogInterface.OnClickListener {
    public final NotificationPermissionDialog owner;
    public final FragmentActivity activity;

    public AllowLocationClickListener(NotificationPermissionDialog owner, FragmentActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        NotificationPermissionDialog owner = this.owner;
        owner.logEvent("allow");
        boolean shouldOpenSettings = owner.getAdEnabled();
        FragmentActivity activity = this.activity;
        // When getAdEnabled() is true the request uses 1103, the same code as AllowLocationAction;
        // when false it uses 1102.
        if (shouldOpenSettings) {
            PermissionUtils.requestPermission(activity, 1103);
        } else {
            PermissionUtils.requestPermission(activity, 1102);
        }
    }
}
