/*
 * Multi-choice RecyclerView adapter that tracks which strings are checked and how the checked set
 * differs from the starting selection. selectedItems holds the current choice, addedItems holds
 * checked items that were not in the starting list, and removedItems holds unchecked items. On
 * each click, ToggleSelection updates all three sets and then notifies the listener. initialItems
 * is a snapshot taken at construction and decides what counts as newly added.
 */
package app.selection

import com.obralix.weather.R

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.extensions.setVisibleOrGone
import app.listeners.MultiActionClickListener
import app.listeners.SettingsShortcutClickListener
import app.ui.binding.CheckableItemBinding

class SelectionAdapter<T>(
    val stringList: List<String>,
    selectedItems: ArrayList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemToggledListener {
        fun onItemToggled(item: String, isSelected: Boolean)
    }

    val visibleItems = ArrayList<String>()
    /**
     * These LinkedHashSets drop duplicates from the constructor list and keep insertion order.
     */
    val selectedItems = LinkedHashSet<String>()
    val addedItems = LinkedHashSet<String>()
    val removedItems = LinkedHashSet<String>()
    val initialItems: List<String>
    var listener: OnItemToggledListener? = null

    /** The three sets as the Done button hands them on: selected, newly selected, deselected. */
    @JvmField val selectedPrimary: LinkedHashSet<String> = this.selectedItems
    /**
     * Like selectedPrimary, these fields point to the live sets rather than copies, so every
     * toggle shows through all three names at once.
     */
    @JvmField val selectedSecondary: LinkedHashSet<String> = addedItems
    @JvmField val selectedTertiary: LinkedHashSet<String> = removedItems

    fun setOnItemToggledListener(listener: OnItemToggledListener) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() = notifyDataSetChanged()


    init {
        this.visibleItems.addAll(stringList)
        this.selectedItems.addAll(selectedItems)

        // Inside init, selectedItems means the constructor parameter, which shadows the property,
        // so the snapshot keeps the caller's list as given, duplicates included.
        initialItems = selectedItems.toList()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.checkable_item, parent, false)

        val binding = CheckableItemBinding.bind(view)
        return SelectionViewHolder(binding)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<*>).bindPosition(position)
    }


    override fun getItemCount(): Int = visibleItems.size


    inner class SelectionViewHolder(
        binding: CheckableItemBinding
    ) : BindingViewHolder<CheckableItemBinding>(binding) {

        @SuppressLint("NotifyDataSetChanged")
        override fun bindPosition(position: Int) {

            val item = visibleItems[position]

            binding.titleView.text = item
            binding.checkBox.visibility = View.VISIBLE
            binding.checkBox.isChecked = selectedItems.contains(item)
            binding.dividerView.setVisibleOrGone(false)

            // One ToggleSelection serves both the row and the checkbox. It is rebuilt on each
            // bind, so a recycled holder always toggles its current item.
            val onClick = ToggleSelection(this@SelectionAdapter, item, this)

            binding.contentLayout.setOnClickListener(MultiActionClickListener(onClick, 3))
            binding.checkBox.setOnClickListener(SettingsShortcutClickListener(onClick, 3))
        }

    }
}
