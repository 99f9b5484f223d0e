/*
 * Click handler for one SelectionAdapter row: it flips the item's membership in the adapter's
 * sets, sets the checkbox to match and notifies the listener.
 */
package app.selection

import android.view.View

class ToggleSelection(
    val adapter: SelectionAdapter<*>,
    val item: String,
    val holder: SelectionAdapter<*>.SelectionViewHolder
) : (View) -> Unit {
    override fun invoke(view: View) {
        val isSelected = adapter.selectedItems.contains(item)
        val added = adapter.addedItems
        val removed = adapter.removedItems
        var checked = true

        // The last selected item cannot be deselected
        if (isSelected && adapter.selectedItems.size > 1) {
            adapter.selectedItems.remove(item)
            removed.add(item)
            added.remove(item)

            checked = false

        } else {

            // Example: starting from [A, B], clicking B moves it to removedItems. Clicking B again
            // puts it back in selectedItems, and because B is initial it does not go into
            // addedItems.
            adapter.selectedItems.add(item)
            removed.remove(item)

            // Track as newly added only if it was not selected initially
            if (!adapter.initialItems.contains(item)) {
                added.add(item)
            }
        }

        // When the only selected item is clicked, checked stays true and the box is reset to
        // checked.
        holder.binding.checkBox.isChecked = checked

        adapter.listener?.onItemToggled(item, checked)
    }


}
