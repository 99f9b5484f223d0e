/*
 * Show listener that reports the dialog's appearance to the LockScreenController's ScreenTracker,
 * fetched through getValue() on every show; it is the counterpart of DismissListener kind 0.
 */
package app.permission;

import android.content.DialogInterface;

import app.analytics.ScreenTracker;

public final class ExactAlarmOnShowListener implements DialogInterface.OnShowListener {
    public final LockScreenController owner;

    public ExactAlarmOnShowListener(LockScreenController owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        ((ScreenTracker) owner.screenTracker.getValue()).onDialogShown();
    }
}
