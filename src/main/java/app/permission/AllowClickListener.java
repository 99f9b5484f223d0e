/*
 * Dialog button listener that logs an "allow" event on the overlay permission screen and then runs
 * the optional callback; it does not dismiss anything itself.
 */
package app.permission;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class AllowClickListener implements DialogInterface.OnClickListener {
    public final OverlayPermissionScreen owner;
    public final Function0 callback;

    public AllowClickListener(OverlayPermissionScreen owner, Function0 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        owner.logEvent("allow");
        Function0 callback = this.callback;
        // A null callback is allowed; only the event is logged then.
        if (callback != null) {
            callback.invoke();
        }
    }
}
