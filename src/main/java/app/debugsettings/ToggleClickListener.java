/*
 * Click listener shared by four screens, branching on caseId: 0 logs the lock-screen toggle state,
 * 1 shows or hides a password field's text, 2 switches a period tab, and any other value closes a
 * list dialog and logs the cancel. The target is cast to the type of the chosen branch.
 */
package app.debugsettings;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import app.analytics.AnalyticsEvent;
import app.extensions.ButtonClickTrackerKt;
import ui.alert.PeriodSwitchFragment;
import app.permission.ListSelectionDialog;
import app.ui.PasswordField;
import app.ui.binding.MenuLayoutBinding;

public final class ToggleClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public ToggleClickListener(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                MenuLayoutBinding binding = (MenuLayoutBinding) this.target;
                // The on or off event is chosen from the toggle's checked state at the moment the
                // click is handled.
                ButtonClickTrackerKt.trackClickEvent(binding.itemLockScreen.isToggleChecked() ? AnalyticsEvent.NAVIGATION_LOCK_SCREEN_ON : AnalyticsEvent.NAVIGATION_LOCK_SCREEN_OFF);
                return;
            case 1:
                PasswordField passwordField = (PasswordField) this.target;
                TextView textView = passwordField.input;
                if (textView != null) {
                    int selection = textView.getSelectionEnd();
                    TextView textView2 = passwordField.input;
                    // Flips masking: a field that has the password transformation gets none, and a
                    // field without it gets the password transformation.
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordField.input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordField.input.setTransformationMethod(null);
                    }
                    // Puts back the cursor position saved before the swap; a negative selection
                    // end, meaning no selection, is skipped.
                    if (selection >= 0) {
                        passwordField.input.setSelection(selection);
                    }
                    passwordField.updateIcon();
                    return;
                }
                return;
            case 2:
                ((PeriodSwitchFragment) this.target).setSelectedTab(false);
                return;
            default:
                ListSelectionDialog dialog = (ListSelectionDialog) this.target;
                dialog.dismiss();
                // Dismisses the dialog before logging the Cancel event.
                dialog.logEvent("Cancel");
                return;
        }
    }
}
