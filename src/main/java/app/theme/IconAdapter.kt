/*
 * Shows each IconTheme as a grid cell with nine sample icons, its name and a selection mark. The
 * caller hands in the list, the selected theme and a click handler. Each bind reads the theme at
 * that position, draws it, and wires a click that passes the theme back through onItemClick.
 * Selection is worked out at bind time against selectedTheme, so a caller that changes it must
 * notify the adapter for the highlight to move.
 */
package app.theme

import com.obralix.weather.R

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.extensions.setVisibleOrGone
import app.ui.binding.IconItemBinding2 as IconItemBinding
import app.util.IconTheme
import app.util.NamedIconItem

class IconAdapter(
    val iconPackages: java.util.ArrayList<IconTheme>,
    var selectedTheme: IconTheme?,
    val onItemClick: ((IconTheme) -> Unit)?
) : RecyclerView.Adapter<IconAdapter.IconViewHolder>() {

    /**
     * Both branches do the same full bind, so a notify that carries a payload redraws the whole
     * cell, not just part of it.
     */
    override fun onBindViewHolder(
        holder: IconViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) = if (payloads.isEmpty()) {
        val item = iconPackages[position]
        // The lambda captures item, and every bind replaces the click listener, so a click reports
        // the theme from the cell's latest bind.
        holder.bindTheme(item, selectedTheme, onClick = {
            onItemClick?.invoke(item)
        })
    } else {
        val item = iconPackages[position]
        holder.bindTheme(item, selectedTheme, onClick = {
            onItemClick?.invoke(item)
        })
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        val item = iconPackages[position]
        holder.bindTheme(item, selectedTheme, onClick = {
            onItemClick?.invoke(item)
        })
    }

    override fun getItemCount(): Int {
        return iconPackages.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.icon_item, null, false)
        return IconViewHolder(IconItemBinding.bind(itemView))
    }

    inner class IconViewHolder(viewBinding: IconItemBinding) : BindingViewHolder<IconItemBinding>(viewBinding) {
        /**
         * A null onClick leaves a listener that does nothing; a null selectedTheme marks no cell
         * as selected.
         */
        fun bindTheme(theme: IconTheme, selectedTheme: IconTheme?, onClick: (() -> Unit)?) {
            itemView.setOnClickListener {
                onClick?.invoke()
            }
            // Sample icons from the theme
            binding.ivIcon1.setImageResource(theme.resolveIndex(1))
            binding.ivIcon2.setImageResource(theme.resolveIndex(-1))
            binding.ivIcon3.setImageResource(theme.resolveIndex(3))
            binding.ivIcon4.setImageResource(theme.resolveIndex(4))
            binding.ivIcon5.setImageResource(theme.resolveIndex(8))
            binding.ivIcon6.setImageResource(theme.resolveIndex(5))
            binding.ivIcon7.setImageResource(theme.resolveIndex(6))
            binding.ivIcon8.setImageResource(theme.resolveIndex(9))
            binding.ivIcon9.setImageResource(theme.resolveIndex(12))
            // Only NamedIconItem themes set the name text; for other themes tvName is left
            // untouched.
            if (theme is NamedIconItem) {
                binding.tvName.text = theme.name
            }
            // Equality goes through equals, so a distinct but equal theme object also counts as
            // selected.
            val isSelected = selectedTheme == theme
            itemView.isSelected = isSelected
            binding.ivSelect.setVisibleOrGone(isSelected)
            binding.tvName.typeface = if (isSelected) {
                android.graphics.Typeface.DEFAULT_BOLD
            } else {
                android.graphics.Typeface.DEFAULT
            }
        }
    }
}
