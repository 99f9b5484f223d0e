/*
 * Lists the entries of WidgetUtils.widgetInfos, each row showing the entry's preview drawable
 * loaded through Glide and its label string. Each row gets a WidgetClickListener bound to its
 * entry. The listener fragment is public so those click handlers can log and navigate through it.
 */
package app.widget.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

import app.base.BindingViewHolder
import app.ui.binding.ItemIconTextBinding
import app.widget2.WidgetUtils

class WidgetListAdapter(
    private val context: Context,
    val listener: WidgetsFragment?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The reference is taken once at construction; the item count and binding both read it, so
     * positions index this same list.
     */
    private val widgets = WidgetUtils.widgetInfos

    override fun getItemCount() = widgets.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates WidgetViewHolder.
        holder as BindingViewHolder<*>
        holder.bindPosition(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemIconTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WidgetViewHolder(binding)
    }

    inner class WidgetViewHolder(binding: ItemIconTextBinding) :
        BindingViewHolder<ItemIconTextBinding>(binding) {

        override fun bindPosition(position: Int) = with(binding) {
            val appWidget = widgets[position]

            // Caches all variants on disk under a constant ObjectKey signature, so cached previews
            // are reused across loads until that key string changes.
            Glide.with(context)
                .load(ContextCompat.getDrawable(context, appWidget.previewResId))
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .signature(ObjectKey("1.71"))
                .into(icon)

            text.text = context.getString(appWidget.labelResId)
            // A fresh listener per bind captures this row's entry, so a recycled holder acts on
            // the item it currently shows.
            content.setOnClickListener(WidgetClickListener(this@WidgetListAdapter, appWidget))
        }
    }
}
