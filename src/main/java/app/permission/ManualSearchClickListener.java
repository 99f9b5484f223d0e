/*
 * Manual-search button handler for a LocationPermissionExplainDialog. It clears the
 * requesting-permission flag, dismisses the Dialog if one exists, logs "manualSearch" and runs the
 * manual-search action.
 */
package app.permission;

import android.app.Dialog;
import android.view.View;

import app.navigation.ActionRunnable;

public final class ManualSearchClickListener implements View.OnClickListener {
    public final LocationPermissionExplainDialog owner;
    public final ActionRunnable onManualSearch;

    public ManualSearchClickListener(LocationPermissionExplainDialog owner, ActionRunnable onManualSearch) {
        this.owner = owner;
        this.onManualSearch = onManualSearch;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LocationPermissionExplainDialog owner = this.owner;
        // The flag is cleared before dismissing, so any dismiss handling that reads it sees false.
        owner.setRequestingPermission(false);
        Dialog dialog = owner.getDialog();
        // A missing dialog is skipped, but the event and the action still run.
        if (dialog != null) {
            dialog.dismiss();
        }
        owner.logEvent("manualSearch");
        this.onManualSearch.run();
    }
}
