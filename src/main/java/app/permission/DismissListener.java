/*
 * Shared dismiss listener whose kind picks the owner type. Kind 0 tells a LockScreenController's
 * ScreenTracker that the dialog was dismissed; any other kind calls
 * MainActivity.onDialogDismissed.
 */
package app.permission;

import android.content.DialogInterface;

import app.analytics.ScreenTracker;

import com.obralix.weather.ui.main.MainActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;

    public DismissListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Object owner = this.owner;
        // The owner is cast by kind, so a kind that does not match the owner's type throws
        // ClassCastException. Kinds 1, 2 and up all take the MainActivity path.
        switch (kind) {
            case 0:
                ((ScreenTracker) ((LockScreenController) owner).screenTracker.getValue()).onDialogDismissed();
                return;
            default:
                ((MainActivity) owner).onDialogDismissed();
                return;
        }
    }
}
