/*
 * Packs two deferred actions into one Runnable, picked by kind. Kind 0 calls the bar's c(). Any
 * other kind clears a refresh target's pending flag and then runs its update.
 */
package app.snackbar;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import refresh.RefreshTarget;

public final class DeferredAction implements Runnable {
    public final Object obj;
    public final int kind;

    public DeferredAction(Object obj, int kind) {
        this.kind = kind;
        this.obj = obj;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:
                ((BaseTransientBottomBar)obj).c();
                break;
            default:
                RefreshTarget targ = (RefreshTarget) obj;
                // The flag is cleared first, so it already reads false while update() runs.
                targ.updatePending = false;
                targ.update();
                break;
        }
    }
}
