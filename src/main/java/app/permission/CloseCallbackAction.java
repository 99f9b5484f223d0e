/*
 * Close action for a NotificationPermissionDialog: logs "close", runs the optional Function0
 * callback, then dismisses the dialog. Returns Unit for Kotlin callers.
 */
package app.permission;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseCallbackAction implements Function0 {
    public final NotificationPermissionDialog owner;
    public final Function0 callback;

    public CloseCallbackAction(NotificationPermissionDialog owner, Function0 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        NotificationPermissionDialog owner = this.owner;
        owner.logEvent("close");
        Function0 callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
        // Dismissal happens even when no callback was given.
        owner.dismiss();
        return Unit.INSTANCE;
    }
}
