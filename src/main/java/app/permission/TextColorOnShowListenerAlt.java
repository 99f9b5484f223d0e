package app.permission;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.b_2;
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
        // Read at show time, when the dialog's views exist.
        Dialog dialog = owner.dialog;
        b_2 alertDialog;
        // A dialog of any other type keeps its default colour.
        if (dialog instanceof b_2) {
            alertDialog = (b_2) dialog;
        } else {
            alertDialog = null;
        }
        if (alertDialog != null) {
            TextView textView = alertDialog.p.l;
            // With no text view, nothing is recoloured.
            if (textView != null) {
                textView.setTextColor(WeatherUtils.getPrimaryColor(this.context));
            }
        }
    }
}
