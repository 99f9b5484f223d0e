/*
 * Cancel action for a NotificationPermissionDialog: logs "Cancel", runs the optional Function0
 * callback, then dismisses the dialog. Returns Unit for Kotlin callers.
 */
package app.permission;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancelCallbackAction implements Function0 {
    public final NotificationPermissionDialog owner;
    public final Function0 callback;

    public CancelCallbackAction(NotificationPermissionDialog owner, Function0 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        NotificationPermissionDialog owner = this.owner;
        owner.logEvent("Cancel");
        Function0 callback = this.callback;
        // A null callback skips straight to dismissal.
        if (callback != null) {
            callback.invoke();
        }
        owner.dismiss();
        return Unit.INSTANCE;
    }
}
