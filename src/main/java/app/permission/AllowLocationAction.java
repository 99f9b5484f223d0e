/*
 * Allow action for a NotificationPermissionDialog: logs the event, asks PermissionUtils for
 * permission with request code 1103 on the given activity, then dismisses the dialog. Returns Unit
 * so Kotlin code can call it as a Function0.
 */
package app.permission;

import androidx.fragment.app.FragmentActivity;

import app.notification2.PermissionUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AllowLocationAction implements Function0 {
    public final NotificationPermissionDialog owner;
    public final FragmentActivity activity;

    public AllowLocationAction(NotificationPermissionDialog owner, FragmentActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        NotificationPermissionDialog owner = this.owner;
        owner.logEvent("allow");
        PermissionUtils.requestPermission(activity, 1103);
        // Dismissal follows the request call, so the dialog closes whatever the outcome.
        owner.dismiss();
        return Unit.INSTANCE;
    }
}
