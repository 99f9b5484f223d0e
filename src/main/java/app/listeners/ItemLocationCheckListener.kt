/*
 * Passes the fragment a button-click name for the location item, itemLocationChecked or
 * itemLocationUnChecked, depending on the new checked state.
 */
package app.listeners

import app.selection.SelectionAdapter

class ItemLocationCheckListener(private val fragment: RealtimeNotificationFragment) :
    SelectionAdapter.OnItemToggledListener {

    override fun onItemToggled(item: String, isChecked: Boolean) {
        var state = "Checked"
        if (!isChecked) {
            state = "UnChecked"
        }
        fragment.logButtonClick("itemLocation$state")
    }
}
