/*
 * Checkbox listener that stores the new checked state on a LocationPermissionScreen through
 * setPermissionResult and logs which way the box changed.
 */
package app.permission;

import android.widget.CompoundButton;

public final class NeverShowAgainCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final LocationPermissionScreen owner;

    public NeverShowAgainCheckListener(LocationPermissionScreen owner) {
        this.owner = owner;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The state is boxed to a Boolean for setPermissionResult.
        Boolean checked = z;
        LocationPermissionScreen owner = this.owner;
        owner.setPermissionResult(checked);
        owner.logEvent(z ? "neverShowAgainChecked" : "neverShowAgainUncheck");
    }
}
