/*
 * Fills a grid with one image for each drawable resource id in icons. onCreateViewHolder stores
 * the inflated binding in the holder's itemBinding, which onBindViewHolder later uses to set the
 * image.
 */
package app.style.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.base.BindingViewHolder
import app.ui.binding.IconBinding

class StylePreviewAdapter : RecyclerView.Adapter<StylePreviewAdapter.StyleIconViewHolder>() {

    /**
     * Must be assigned before the adapter is attached, because getItemCount reads it and reading a
     * lateinit before assignment throws.
     */
    lateinit var icons: ArrayList<Int>

    class StyleIconViewHolder(binding: ViewBinding) :
        BindingViewHolder<IconBinding>(binding as IconBinding) {
        lateinit var itemBinding: IconBinding
    }

    override fun getItemCount(): Int {
        return icons.size
    }

    override fun onBindViewHolder(holder: StyleIconViewHolder, position: Int) {
        if (icons.isNotEmpty()) {
            holder.itemBinding.iconImage.setImageResource(icons[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleIconViewHolder {
        val binding = IconBinding.inflate(LayoutInflater.from(parent.context))
        val viewHolder = StyleIconViewHolder(binding)
        viewHolder.itemBinding = binding
        return viewHolder
    }
}
