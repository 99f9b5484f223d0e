/*
 * Shows a multi-select list of address names inside an ad-capable dialog, and lets that list be
 * refilled later. showSelectionDialog must run first. It builds the SelectionAdapter from the
 * AddressChoicePicker's addresses, wires the done and close buttons on the shared three-text
 * binding, and shows the dialog only once the host activity is at least STARTED. setListData then
 * swaps the adapter's rows in place, so it does nothing while adapter is still null.
 */
package app.permission

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.ads.AdController
import app.base.ScreenTrackedDialog
import app.callback.SelectionDoneCallback
import app.extensions.getAdIfActive
import app.selection.SelectionAdapter
import app.ui.binding.ThreeTextRecyclerBinding
import com.obralix.norterio.models.Address
import ui.alert.ActionClickListener

abstract class AddressListDialog<T> : ScreenTrackedDialog {
    var adapter: SelectionAdapter<T>? = null
    val hostActivity: FragmentActivity
    val binding: ThreeTextRecyclerBinding

    constructor(activity: FragmentActivity, screenName: String, openTimestamp: Long) : super(
        activity,
        screenName,
        openTimestamp
    ) {
        hostActivity = activity
        binding = ThreeTextRecyclerBinding.inflate(LayoutInflater.from(activity))
    }

    /**
     * Clears and refills the adapter's own visibleItems list instead of replacing it, so the
     * adapter keeps its reference. For example, rows [A, B] with input [C] leave exactly [C]
     * before refresh runs.
     */
    fun setListData(listData: List<String>) {
        val listAdapter: SelectionAdapter<T>? = adapter
        if (listAdapter != null) {
            val data: ArrayList<String> = listAdapter.visibleItems
            data.clear()
            data.addAll(listData)
            listAdapter.refresh()
        }
    }

    fun showSelectionDialog(selectedItems: ArrayList<String>, doneCallback: SelectionDoneCallback, listener: SelectionAdapter.OnItemToggledListener?) {
        // Because of this cast, the method works only on AddressChoicePicker instances; any other
        // subclass throws ClassCastException here.
        val addressChoicePicker: AddressChoicePicker = this as AddressChoicePicker
        val listAddressName: ArrayList<String> =
            ArrayList<String>(addressChoicePicker.addresses.map { address: Address -> address.addressName })
        adapter = SelectionAdapter(listAddressName, selectedItems)
        // listener is asserted non-null, so callers must pass one even though the parameter type
        // is nullable.
        adapter!!.setOnItemToggledListener(listener!!)
        binding.thirdTextView.setText(hostActivity.getString(2131821368))
        binding.recyclerView.setAdapter(adapter)
        binding.secondTextView.setOnClickListener(
            DoneClickListener(
                addressChoicePicker,
                doneCallback
            )
        )
        binding.firstTextView.setOnClickListener(ActionClickListener(addressChoicePicker, 2))
        val builder = AdController(hostActivity, getScreenName(), addressChoicePicker.title)
        builder.setView(binding.getRoot(), false)
        // Below STARTED nothing is shown and this.dialog keeps its previous value.
        if (hostActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val dialog: Dialog? = builder.getAdIfActive(hostActivity)
            this.dialog = dialog
            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            }
        }
    }
}
