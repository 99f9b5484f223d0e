/*
 * Click listener whose action depends on type. Type 0 calls validateToggleChange(false) on a
 * RealtimeNotificationFragment, type 1 invokes a Kotlin no-argument function, and any other value
 * clears a SearchBarView's text. target is cast per branch, so it must match the type.
 */
package app.listeners;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.ui.SearchBarView;

import kotlin.jvm.functions.Function0;

public final class GenericClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public GenericClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;

        switch (this.type) {
            case 0 -> ((RealtimeNotificationFragment) obj).validateToggleChange(false);
            case 1 -> ((Function0) obj).invoke();
            default -> {
                SearchBarView searchBarView = (SearchBarView) obj;
                EditText editText = searchBarView.editText;
                // With no EditText nothing happens, not even updateClearButton. A null Editable
                // skips the clearing, but the clear button is still refreshed.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) text.clear();
                    searchBarView.updateClearButton();
                }
            }
        }
    }
}
