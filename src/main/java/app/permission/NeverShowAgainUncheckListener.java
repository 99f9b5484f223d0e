/*
 * Checkbox listener for a TaskController that writes the checked state straight into its
 * neverShowAgain field and logs the change. It handles both checking and unchecking.
 */
package app.permission;

import android.widget.CompoundButton;

public final class NeverShowAgainUncheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TaskController owner;

    public NeverShowAgainUncheckListener(TaskController owner) {
        this.owner = owner;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Boolean checked = z;
        TaskController owner = this.owner;
        owner.neverShowAgain = checked;
        owner.logEvent(z ? "neverShowAgainChecked" : "neverShowAgainUncheck");
    }
}
