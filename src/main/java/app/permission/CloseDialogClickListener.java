/*
 * View click listener that logs a "close" event on a DailyNotificationExplainDialog and dismisses
 * the Dialog it was built with; it does not touch the owner's actionHandled flag.
 */
package app.permission;

import android.app.Dialog;
import android.view.View;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final DailyNotificationExplainDialog owner;
    public final Dialog dialog;

    public CloseDialogClickListener(DailyNotificationExplainDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        owner.logEvent("close");
        dialog.dismiss();
    }
}
