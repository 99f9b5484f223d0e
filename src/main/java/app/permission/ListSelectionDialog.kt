/*
 * Base class for single-choice list dialogs shown inside an ad-capable dialog. Subclasses supply
 * the title resource, the item values and their display strings. showDialog finds the current
 * item's position, builds a RadioAdapter over the strings and wires the done and toggle buttons.
 * It shows the dialog only once the host activity is at least STARTED.
 */
package app.permission

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.ads.AdController
import app.base.ScreenTrackedDialog
import app.debugsettings.ToggleClickListener
import app.extensions.getAdIfActive
import app.selection.RadioAdapter
import app.ui.binding.ThreeTextRecyclerBinding

abstract class ListSelectionDialog<T> : ScreenTrackedDialog {
    constructor(activity: FragmentActivity, screenName: String, openTimestamp: Long) : super(
        activity,
        screenName,
        openTimestamp
    ) {
        this.hostActivity = activity
        this.binding = ThreeTextRecyclerBinding.inflate(LayoutInflater.from(activity))
    }

    /**
     * Convenience form that passes 0 as the open timestamp.
     */
    constructor(activity: FragmentActivity, screenName: String) : this(activity, screenName, 0L)

    abstract val titleRes: Int

    abstract val items: List<T>

    /**
     * Must list the display text of items in the same order, because the radio position computed
     * from items indexes into this list.
     */
    abstract val stringItems: List<String>

    /**
     * Exposes the binding's content layout to the base dialog.
     */
    public override fun getContentView(): View? {
        return binding.contentLayout
    }

    fun showDialog(currentItem: T, doneCallback: (T) -> Unit, listener: RadioAdapter.OnRadioSelectedListener?) {
        val items: List<T> = this.items
        // indexOf gives -1 when currentItem is not in items, and that -1 is passed to the adapter
        // unchanged.
        val currentIndex: Int = items.indexOf(currentItem)
        adapter = RadioAdapter(currentIndex, stringItems)
        // listener is asserted non-null even though its type is nullable.
        adapter!!.setRadioSelectedListener(listener!!)
        binding.thirdTextView.setText(hostActivity.getString(titleRes))
        binding.recyclerView.setAdapter(adapter)
        binding.secondTextView.setOnClickListener(IndexClickListener(this, items, doneCallback, 0)
        )
        binding.firstTextView.setOnClickListener(ToggleClickListener(this, 3))
        val builder = AdController(hostActivity, getScreenName(), popupName)
        builder.setView(binding.getRoot(), false)
        if (hostActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val dialog: Dialog? = builder.getAdIfActive(hostActivity)
            this.dialog = dialog
            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            }
        }
    }

    val hostActivity: FragmentActivity
    val binding: ThreeTextRecyclerBinding
    var adapter: RadioAdapter? = null
}
