/*
 * Dialog-button form of AllowPermissionAction: logs the allow event and, from API 34 on, requests
 * the full-screen intent through the prompt's launcher, but leaves the dialog open.
 */
package app.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import androidx.activity.result.ActivityResultLauncher;
import app.notification2.PermissionUtils;

public final class AllowPermissionClickListener implements DialogInterface.OnClickListener {
    public final FullscreenNotificationPrompt owner;
    public final FragmentActivity activity;

    public AllowPermissionClickListener(FullscreenNotificationPrompt owner, FragmentActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        FullscreenNotificationPrompt owner = this.owner;
        owner.logEvent("allow");
        // On older API levels the click only logs the event. The launcher is read from the prompt
        // at click time, so whichever launcher the prompt holds then is used.
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityResultLauncher<Intent> launcher = owner.permissionLauncher;
            PermissionUtils.requestFullScreenIntent(activity, launcher);
        }
    }
}
