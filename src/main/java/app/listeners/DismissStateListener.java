/*
 * Resets the owning DailyTimeDialogFragment's picker state to NONE whenever its dialog is
 * dismissed, the same effect as DismissHandler with type 0.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissStateListener implements DialogInterface.OnDismissListener {
    public final DailyTimeDialogFragment fragment;

    public DismissStateListener(DailyTimeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DailyTimeDialogFragment.PickerState pickerState = DailyTimeDialogFragment.PickerState.NONE;
        fragment.pickerState = pickerState;
    }
}
