/*
 * Shows radar layers as a list of rows, each with a title and a leading icon, and highlights the
 * row at selectedIndex. Tapping a row moves selectedIndex to that row, rebinds every row so only
 * one keeps the selected background, and then passes the new index to onLayerSelected.
 */
package radar

import com.obralix.weather.R

import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.ui.binding.ItemRelativeBinding
import com.obralix.weather.data.models.radar.RadarLayer

class RadarLayerAdapter(
    @JvmField val radarLayerList: ArrayList<RadarLayer>,
    @JvmField var selectedIndex: Int,
    @JvmField val onLayerSelected: ((Int) -> Unit)?
) : RecyclerView.Adapter<RadarLayerAdapter.ViewHolder>() {

    override fun getItemCount(): Int = radarLayerList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With an empty list getItemCount is 0, so this guard only covers a call made outside the
        // normal count.
        if (radarLayerList.isNotEmpty()) {
            val layer = radarLayerList[position]
            holder.binding.text.text = layer.title
            holder.binding.text.setTextColor(
                ContextCompat.getColor(holder.itemView.context, R.color.clo_text_title)
            )
            holder.binding.text.apply {
                setCompoundDrawablesWithIntrinsicBounds(layer.icon, 0, 0, 0)
            }
            val isSelected = (selectedIndex == position)
            val backgroundRes = if (isSelected) {
                R.drawable.color_item_bg_selected
            } else {
                R.drawable.color_item_bg_default
            }
            holder.binding.container.setBackgroundResource(backgroundRes)

            holder.binding.root.setOnClickListener {
                // The position is read at click time, not captured from the bind, so rows shifted
                // after binding still report their current place.
                selectedIndex = holder.adapterPosition
                // A full rebind is needed because the previously selected row must also redraw
                // with the default background.
                notifyDataSetChanged()
                onLayerSelected?.invoke(selectedIndex)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with no parent, so the root's layout params are not taken from the
        // RecyclerView.
        val binding = ItemRelativeBinding.inflate(
            LayoutInflater.from(parent.context),
            null,
            false
        )

        return ViewHolder(binding)
    }


    class ViewHolder(itemBinding: ItemRelativeBinding) :
        BindingViewHolder<ItemRelativeBinding>(itemBinding) {
    }
}
