/*
 * Shows a list of AQI index items as icons, highlighting the one in selectedItem and reporting
 * taps through listener. Each holder binds by position against items, so items must be set before
 * the list is laid out, and the caller must notify the adapter after changing items or
 * selectedItem for the icons to change.
 */
package airquality.detail

import app.base.BindingViewHolder as BaseViewHolder
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.airquality.lifestyle.LifeStyle as AqiIndexItem
import com.obralix.weather.R
import databinding.ItemAqiBinding

class AirQualityAdapter : RecyclerView.Adapter<AirQualityAdapter.ItemViewHolder>() {
    var items: ArrayList<AqiIndexItem>? = null
    @JvmField
    var selectedItem: AqiIndexItem? = null
    @JvmField
    var listener: ItemListener? = null

    /** Told of the item tapped in the list. */
    interface ItemListener {
        fun onItemSelected(item: AqiIndexItem)
    }

    /**
     * A null list counts as empty, so no holder is bound before items is set.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindPosition(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_aqi, null, false)
        val binding = ItemAqiBinding.bind(view)
        return ItemViewHolder(binding)
    }

    inner class ItemViewHolder(binding: ItemAqiBinding) : BaseViewHolder<ItemAqiBinding>(binding) {
        @SuppressLint("NotifyDataSetChanged")
        override fun bindPosition(position: Int) {
            // Selection is tested by reference, so an equal but separate instance shows the normal
            // icon.
            binding.iconView.setImageResource(if (items!![position] === selectedItem) items!![position].selectedIcon else items!![position].icon)
            binding.root.setOnClickListener { listener?.onItemSelected(items!![position]) }
        }
    }
}
