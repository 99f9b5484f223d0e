/*
 * Same show-time tinting for a TaskController's dialog: its negative button takes the primary
 * color from WeatherUtils. The dialog is read from the owner rather than from the DialogInterface
 * argument.
 */
package app.permission;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.notification2.WeatherUtils;

public final class TextColorOnShowListenerAlt implements DialogInterface.OnShowListener {
    public final TaskController owner;
    public final FragmentActivity context;

    public TextColorOnShowListenerAlt(TaskController owner, FragmentActivity context) {
        this.owner = owner;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        Dialog dialog = owner.getDialog();
        AlertDialog alertDialog;
        // Only an androidx AlertDialog has buttons to look up; any other dialog type, or null,
        // leaves the colors alone.
        if (dialog instanceof AlertDialog) {
            alertDialog = (AlertDialog) dialog;
        } else {
            alertDialog = null;
        }
        if (alertDialog != null) {
            // Runs only once the dialog is shown, so buttons can be looked up; a dialog with no
            // negative button yields null and is skipped.
            TextView textView = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (textView != null) {
                textView.setTextColor(WeatherUtils.getPrimaryColor(this.context));
            }
        }
    }
}
