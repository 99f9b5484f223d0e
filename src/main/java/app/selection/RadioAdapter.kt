/*
 * Single-choice RecyclerView adapter: each row shows a string from visibleItems, and the radio
 * button is checked only at position selectedIndex. visibleItems starts as a copy of stringList,
 * and updateVisibleItems can replace it wholesale and rebind every row. Row clicks and
 * radio-button clicks go to separate listener objects, each built from the adapter, the row's
 * position and its text.
 */
package app.selection

import com.obralix.weather.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.extensions.setVisibleOrGone
import app.ui.binding.RadioItemBinding

class RadioAdapter(
    var selectedIndex: Int,
    val stringList: List<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnRadioSelectedListener {
        fun onSelected(item: String)
    }

    var showDividers: Boolean = false
    var listener: OnRadioSelectedListener? = null
    val visibleItems = ArrayList<String>()
    fun setRadioSelectedListener(listener: OnRadioSelectedListener) { this.listener = listener }
    fun notifyItemsChanged() = notifyDataSetChanged()
    /**
     * The list is cleared before it is refilled, so passing visibleItems itself would leave the
     * list empty.
     */
    fun updateVisibleItems(items: List<String>) { visibleItems.clear(); visibleItems.addAll(items); notifyDataSetChanged() }

    init {
        this.visibleItems.addAll(stringList)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.radio_item, parent, false)

        val binding = RadioItemBinding.bind(view)
        return RadioViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<*>).bindPosition(position)
    }

    override fun getItemCount(): Int = visibleItems.size

    inner class RadioViewHolder(
        binding: RadioItemBinding
    ) : BindingViewHolder<RadioItemBinding>(binding) {

        override fun bindPosition(position: Int) {

            val item = visibleItems[position]

            binding.titleView.text = item
            // selectedIndex is compared with the adapter position, so it indexes visibleItems, not
            // stringList. After updateVisibleItems the check stays on the same position.
            binding.radioButton.isChecked = (selectedIndex == position)
            binding.radioButton.visibility = View.VISIBLE
            // When showDividers is on, every row except the first shows its divider.
            binding.dividerView.setVisibleOrGone(showDividers && position != 0)

            binding.contentLayout.setOnClickListener(
                SettingListBase(this@RadioAdapter, position, item)
            )

            binding.radioButton.setOnClickListener(
                FogTables(this@RadioAdapter, position, item)
            )
        }
    }
}
