/*
 * Resets the owning DailyTimeDialogFragment's pickerState to NONE whenever its dialog is
 * dismissed, by any route that fires this listener.
 */
package app.listeners;

import android.content.DialogInterface;

public final class ResetDialogStateOnDismissListener implements DialogInterface.OnDismissListener {

    public final DailyTimeDialogFragment owner;

    public ResetDialogStateOnDismissListener(DailyTimeDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.pickerState = DailyTimeDialogFragment.PickerState.NONE;
    }
}
