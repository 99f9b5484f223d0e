/*
 * Done-button handler for an AddressChoicePicker: hands the adapter's three selection sets to the
 * onSelected callback, then dismisses the picker and logs "Done".
 */
package app.permission;

import android.view.View;

import kotlin.jvm.functions.Function3;
import app.selection.SelectionAdapter;

import java.util.LinkedHashSet;

public final class DoneClickListener implements View.OnClickListener {
    public final AddressChoicePicker owner;
    public final Function3 onSelected;

    public DoneClickListener(AddressChoicePicker owner, Function3 onSelected) {
        this.owner = owner;
        this.onSelected = onSelected;
    }

    @Override
    public final void onClick(View view) {
        AddressChoicePicker owner = this.owner;
        SelectionAdapter adapter = owner.getAdapter();
        // With no adapter the click does nothing: the callback is skipped and the picker stays
        // open.
        if (adapter != null) {
            LinkedHashSet primary = adapter.selectedPrimary;
            LinkedHashSet secondary = adapter.selectedSecondary;
            LinkedHashSet tertiary = adapter.selectedTertiary;
            // The sets are passed in primary, secondary, tertiary order, before the picker is
            // dismissed.
            onSelected.invoke(primary, secondary, tertiary);
            owner.dismiss();
            // The event is logged after dismissal.
            owner.logEvent("Done");
        }
    }
}
