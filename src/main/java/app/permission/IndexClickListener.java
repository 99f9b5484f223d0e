/*
 * Click listener whose kind picks one of two roles. Kind 0 treats owner as a ListSelectionDialog
 * and items as a List: it passes the item at the radio adapter's selected index to the callback,
 * then dismisses and logs "Done". Any other kind treats owner as a chart view holder and items as
 * its HourlyChartAdapter: it moves the adapter's selection to the holder's position and reports
 * the new position.
 */
package app.permission;

import android.view.View;

import app.selection.RadioAdapter;

import java.util.List;

import kotlin.jvm.functions.Function1;

import weather.hourly.ui.HourlyChartAdapter;

public final class IndexClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object items;
    public final Function1 onItemSelected;

    public IndexClickListener(Object owner, Object items, Function1 onItemSelected, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
        this.onItemSelected = onItemSelected;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    ListSelectionDialog picker = (ListSelectionDialog) this.owner;
                    RadioAdapter adapter = picker.getAdapter();
                    // Without an adapter nothing happens and the dialog stays open.
                    if (adapter != null) {
                        int selectedIndex = adapter.getSelectedIndex();
                        List items = (List) this.items;
                        // An index past the list's end skips the callback but still dismisses; for
                        // example, index 3 with 3 items.
                        if (selectedIndex < items.size()) {
                            Object item = items.get(selectedIndex);
                            this.onItemSelected.invoke(item);
                        }
                        picker.dismiss();
                        picker.logEvent("Done");
                    }
                    return;
                }
            default:
                {
                    int position = ((HourlyChartAdapter.ChartViewHolder) this.owner).getPosition();
                    // Negative positions and positions at or beyond the item count are ignored, so
                    // the selection stays unchanged.
                    if (position >= 0) {
                        HourlyChartAdapter adapter = (HourlyChartAdapter) this.items;
                        if (position < adapter.getItemCount()) {
                            // Refresh the previously selected item and the newly selected one.
                            adapter.notifyItemChanged(adapter.selectedPosition);
                            // The old position must be refreshed before selectedPosition is
                            // overwritten; for example, moving from 2 to 5 redraws item 2 and then
                            // item 5.
                            adapter.selectedPosition = position;
                            adapter.notifyItemChanged(position);
                            Integer selected = adapter.selectedPosition;
                            // The callback receives the new position boxed as an Integer.
                            this.onItemSelected.invoke(selected);
                        }
                    }
                    return;
                }
        }
    }
}
