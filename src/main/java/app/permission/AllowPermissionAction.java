/*
 * Allow action for a FullscreenNotificationPrompt: logs the event, from API level 34 on asks
 * PermissionUtils to request the full-screen intent through the prompt's permission launcher, then
 * dismisses the prompt.
 */
package app.permission;

import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import androidx.activity.result.ActivityResultLauncher;
import app.notification2.PermissionUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AllowPermissionAction implements Function0 {
    public final FullscreenNotificationPrompt owner;
    public final FragmentActivity activity;

    public AllowPermissionAction(FullscreenNotificationPrompt owner, FragmentActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        FullscreenNotificationPrompt owner = this.owner;
        owner.logEvent("allow");
        // Below API 34 no request is made, but the event is still logged and the prompt is still
        // dismissed.
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityResultLauncher<Intent> launcher = owner.permissionLauncher;
            PermissionUtils.requestFullScreenIntent(activity, launcher);
        }
        owner.dismiss();
        return Unit.INSTANCE;
    }
}
