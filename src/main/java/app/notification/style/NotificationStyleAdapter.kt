/*
 * Lists three fixed notification styles as radio rows. The constructor takes the PreferencesHelper
 * from the lazily created AppServices singleton and fills items from the first three
 * listNotificationStyle entries. Each bind reads the stored style, loads images with Glide and
 * checks the matching row. It also installs a StyleClickListener, which saves a new choice and
 * refreshes the list.
 */
package app.notification.style

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.di.AppServices
import com.bumptech.glide.signature.ObjectKey
import app.ui.binding.RadioItemBinding2
import app.base.BindingViewHolder
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.data.models.listNotificationStyle

class NotificationStyleAdapter(
    val context: Context,
    val fragment: NotificationLayoutFragment?
) : RecyclerView.Adapter<BindingViewHolder<*>>() {

    /**
     * Row order is fixed by init: entries 0, 1 and 2 of listNotificationStyle become rows 0, 1 and
     * 2.
     */
    val items = ArrayList<StyleItem>()
    val preferences: PreferencesHelper

    init {
        if (AppServices.instance == null) {
            AppServices.instance = AppServices()
        }
        preferences = AppServices.instance!!.getPreferencesHelper(context)
        // listNotificationStyle must hold at least three entries, or the indexing in this init
        // fails.
        items.add(
            StyleItem(
                listNotificationStyle[0],
                R.string.notification_layout_type_2,
                R.drawable.style_type_2,
                R.drawable.style_type_2_icon
            )
        )
        items.add(
            StyleItem(
                listNotificationStyle[1],
                R.string.colorful,
                R.drawable.style_type_3,
                R.drawable.style_type_3_icon
            )
        )
        items.add(
            StyleItem(
                listNotificationStyle[2],
                R.string.classic,
                R.drawable.style_type_1,
                R.drawable.style_type_1_icon
            )
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        holder.bindPosition(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        val binding = RadioItemBinding2.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return StyleViewHolder(binding)
    }

    inner class StyleViewHolder(
        binding: RadioItemBinding2
    ) : BindingViewHolder<RadioItemBinding2>(binding) {

        @SuppressLint("NotifyDataSetChanged")
        override fun bindPosition(position: Int) {
            val item = items[position]
            // The stored style is read on every bind, with 1 as the default when nothing is saved.
            // After notifyDataSetChanged, each row therefore reflects the newly saved style.
            val styleValue = preferences.preferences.getInt("pref_notification_style", 1)
            val context = context

            Glide.with(context)
                .load(item.thumbResId)
                .signature(ObjectKey("1.71"))
                .into(binding.imageThumbnail)

            Glide.with(context)
                .load(item.iconResId)
                .signature(ObjectKey("1.71"))
                .into(binding.imageIcon)

            binding.labelText.text = context.getString(item.labelResId)

            // The listener captures the style value read at this bind and compares the tapped
            // style against that snapshot.
            binding.itemContainer.setOnClickListener(
                StyleClickListener(this@NotificationStyleAdapter, item, styleValue)
            )

            // For example, if the stored value equals listNotificationStyle[1], only the
            // "colorful" row is checked.
            binding.radioSelect.isChecked = item.styleValue == styleValue
        }
    }
}
