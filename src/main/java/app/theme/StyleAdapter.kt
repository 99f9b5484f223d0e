/*
 * Shows each ThemeItem as a grid cell with a Glide-loaded image, its description and a selection
 * mark. A bind reads the item at that position, applies fixed margins, loads the image, and wires
 * a click that passes the item back through onItemClick. Selection is compared with selectedTheme
 * at bind time, so after changing it the caller must notify for the highlight to move.
 */
package app.theme

import com.obralix.weather.R

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.extensions.setVisibleOrGone
import com.bumptech.glide.signature.ObjectKey
import app.model.IdentifiedItem
import app.model.ThemeItem
import app.ui.binding.StyleItemBinding
import com.bumptech.glide.Glide

class StyleAdapter(
    val backgroundPackages: java.util.ArrayList<ThemeItem>,
    var selectedTheme: ThemeItem?,
    val onItemClick: ((ThemeItem) -> Unit)?
) : RecyclerView.Adapter<StyleAdapter.StyleViewHolder>() {

    /**
     * Fixed at true, so the select mark always follows the selection state.
     */
    val showSelectIndicator = true
    /**
     * Margin in dp for all four sides of each cell, converted to pixels on every bind.
     */
    val itemMarginDp = 8

    /**
     * Both branches do the same full bind, so payload updates redraw the whole cell.
     */
    override fun onBindViewHolder(
        holder: StyleViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) = if (payloads.isEmpty()) {
        val item = backgroundPackages[position]
        holder.bindTheme(item, selectedTheme, onClick = {
            onItemClick?.invoke(item)
        })
    } else {
        val item = backgroundPackages[position]
        holder.bindTheme(item, selectedTheme, onClick = {
            onItemClick?.invoke(item)
        })
    }

    override fun onBindViewHolder(holder: StyleViewHolder, position: Int) {
        val item = backgroundPackages[position]
        holder.bindTheme(item, selectedTheme, onClick = {
            onItemClick?.invoke(item)
        })
    }

    override fun getItemCount(): Int {
        return backgroundPackages.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.style_item, null, false)
        return StyleViewHolder(StyleItemBinding.bind(itemView))
    }

    inner class StyleViewHolder(viewBinding: StyleItemBinding) : BindingViewHolder<StyleItemBinding>(viewBinding) {

        fun bindTheme(theme: ThemeItem, selectedTheme: ThemeItem?, onClick: (() -> Unit)?) {

            // Each side becomes itemMarginDp times the screen density, truncated toward zero; for
            // example, 8 dp at density 2.625 gives 21.0, which becomes 21 px.
            val margin = itemMarginDp
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, margin.toFloat(),
                    binding.root.context.resources.displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, margin.toFloat(),
                    binding.root.context.resources.displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, margin.toFloat(),
                    binding.root.context.resources.displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, margin.toFloat(),
                    binding.root.context.resources.displayMetrics
                ).toInt()
            )
            // A new params object is set on every bind, so recycled views get the margins again.
            itemView.layoutParams = params

            itemView.setOnClickListener {
                onClick?.invoke()
            }

            // -1 stays the load source when the item is not an IdentifiedItem. For an
            // IdentifiedItem, its Int name is passed to Glide, which treats an Int as a resource
            // id.
            var color = -1
            if (theme is IdentifiedItem) {
                color = theme.name
                binding.tvName.text = theme.description
            }
            // The fixed ObjectKey becomes part of Glide's cache key, so changing the string
            // bypasses images cached under the old one; the placeholder shows until the load
            // completes.
            Glide.with(itemView.context).load(color).signature(ObjectKey("1.71"))
                .placeholder(R.drawable.ic_nav_background).into(binding.ivIcon)

            // equals decides selection, and a null selectedTheme marks nothing.
            val isSelected = selectedTheme == theme
            itemView.isSelected = isSelected
            if (showSelectIndicator) binding.ivSelect.setVisibleOrGone(isSelected)
            binding.tvName.typeface = if (isSelected) {
                android.graphics.Typeface.DEFAULT_BOLD
            } else {
                android.graphics.Typeface.DEFAULT
            }

            // Clips the image to its view outline so it draws only within that shape.
            binding.ivIcon.clipToOutline = true
        }
    }
}
