/*
 * When the LocationPermissionScreen's dialog is shown, tints its negative button with the primary
 * color from WeatherUtils. The dialog is fetched from the owner at show time rather than taken
 * from the DialogInterface argument.
 */
package app.permission;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.notification2.WeatherUtils;

public final class TextColorOnShowListener implements DialogInterface.OnShowListener {
    public final LocationPermissionScreen owner;
    public final FragmentActivity context;

    public TextColorOnShowListener(LocationPermissionScreen owner, FragmentActivity context) {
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
            // Buttons are looked up here because this runs only once the dialog is shown; a dialog
            // without a negative button yields null and is skipped.
            TextView textView = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (textView != null) {
                textView.setTextColor(WeatherUtils.getPrimaryColor(this.context));
            }
        }
    }
}
