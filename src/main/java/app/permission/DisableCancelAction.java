/*
 * Cancel action for an OverlayPermissionScreen: logs "Cancel", runs the optional callback, then
 * calls the screen's onCancelled before dismissing it. Unlike AllowClickListener, it closes the
 * screen.
 */
package app.permission;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DisableCancelAction implements Function0 {
    public final OverlayPermissionScreen owner;
    public final Function0 callback;

    public DisableCancelAction(OverlayPermissionScreen owner, Function0 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        OverlayPermissionScreen owner = this.owner;
        owner.logEvent("Cancel");
        Function0 callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
        // The screen hears of the cancel only after the callback has run.
        owner.onCancelled();
        owner.dismiss();
        return Unit.INSTANCE;
    }
}
