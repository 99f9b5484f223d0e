/*
 * Shows each home section as a row with a visibility icon and a drag handle, backed by the live
 * list homes and the baseline savedHomes set by the fragment. As HomeItemTouchCallback's listener,
 * it reorders homes in onItemMove during a drag, then in onDragEnded compares homes with
 * savedHomes to set the done button. Binding decides per section name whether the row is
 * draggable, hideable, both or neither.
 */
package app.customlayout

import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.base.BindingViewHolder
import app.extensions.trackClickEvent
import app.notification2.HomeItemTouchCallback
import app.ui.binding.IconPairBinding
import com.obralix.weather.R
import com.obralix.weather.ui.custom_layout_home.SubViewHome

class HomeListAdapter(
    private val context: Context,
    val onListener: CustomLayoutFragment.DoneButtonController
) : RecyclerView.Adapter<HomeListAdapter.HomeViewHolder>(), HomeItemTouchCallback.Listener {
    /**
     * Live list edited by drags and toggles; its order is what the fragment saves.
     */
    val homes = ArrayList<SubViewHome>()
    var itemTouchHelper: ItemTouchHelper? = null
    var savedHomes: MutableList<SubViewHome> = mutableListOf()

    override fun onItemMove(source: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?) {
        // The !! means the callback must pass both holders; positions are adapter indices into
        // homes.
        val fromPosition = source!!.bindingAdapterPosition
        val toPosition = target!!.bindingAdapterPosition
        // Remove then insert: for [A, B, C] moving 0 to 2, removeAt(0) returns A leaving [B, C],
        // and add(2, A) gives [B, C, A].
        val previous = homes.removeAt(fromPosition)
        homes.add(toPosition, previous)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onDragEnded() {
        trackClickEvent(AnalyticsEvent.CUSTOM_LAYOUT_CHANGE_ORDER)
        // Dragging back to the original order makes the lists compare equal again and disables the
        // done button.
        onListener.setDoneEnabled(homes != savedHomes)
    }

    override fun getItemCount(): Int {
        return homes.size
    }

    override fun getItemViewType(position: Int): Int {
        // Fixed-position items get type 1 and the rest type 0; onCreateViewHolder ignores the
        // type, so it only keeps the two kinds in separate recycling pools.
        return if (!homes[position].canChangePosition) 1 else 0
    }

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        holder.bindPosition(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {
        return HomeViewHolder(IconPairBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class HomeViewHolder(binding: IconPairBinding) : BindingViewHolder<IconPairBinding>(binding) {
        @SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
        override fun bindPosition(position: Int) {
            val home = homes[position]
            updateVisibilityIcon(home)
            // Unknown names fall back to the widget title.
            val titleResId = when (home.name) {
                "CURRENT" -> R.string.str_weather_hourly
                "HOURLY" -> R.string.weather_hourly
                "DAILY" -> R.string.title_weather_daily
                "DETAIL" -> R.string.weather_detail
                "RADAR" -> R.string.radar
                "SUN_MOON" -> R.string.sun_moon
                "AIR_QUALITY" -> R.string.air_quality
                "HOME_SCREEN_WIDGET" -> R.string.home_screen_widget_title
                else -> R.string.home_screen_widget_title
            }
            binding.textView.text = context.getString(titleResId)

            // Only these five names get active controls; any other name, such as CURRENT, HOURLY
            // or DAILY, gets a dimmed row with both icons disabled.
            val canAdjust = TextUtils.equals(
                home.name,
                "DETAIL"
            ) || TextUtils.equals(
                home.name, "SUN_MOON"
            ) || TextUtils.equals(
                home.name, "RADAR"
            ) || TextUtils.equals(
                home.name, "AIR_QUALITY"
            ) || TextUtils.equals(
                home.name, "HOME_SCREEN_WIDGET"
            )
            if (canAdjust) {
                binding.run {
                    firstLayout.alpha = 1f
                    firstIconView.isEnabled = true
                    secondIconView.isEnabled = true

                    // Set on every bind because holders are recycled, so the listener refers to
                    // the item now at this position.
                    secondIconView.setOnTouchListener(HomeDragTouchListener(this@HomeViewHolder, this@HomeListAdapter, home))

                    if (TextUtils.equals(
                            home.name,
                            "DETAIL"
                        )
                        || TextUtils.equals(
                            home.name, "SUN_MOON"
                        )
                    ) {
                        // DETAIL and SUN_MOON can be dragged but not hidden, so the visibility
                        // icon is dimmed and disabled.
                        firstIconView.isEnabled = false
                        firstIconView.alpha = 0.5f
                    } else {
                        // Reset explicitly because a recycled holder may still carry the dimmed
                        // state from a DETAIL or SUN_MOON row.
                        firstIconView.alpha = 1f
                        firstIconView.isEnabled = true
                        firstIconView.setOnClickListener(HomeVisibilityToggleListener(this@HomeViewHolder, this@HomeListAdapter, home))
                    }
                }
            } else {
                binding.run {
                    firstLayout.alpha = 0.5f
                    firstIconView.isEnabled = false
                    secondIconView.isEnabled = false
                }
            }
        }

        /**
         * Called from bind and from the toggle listener, so a toggle refreshes the row without
         * notifying the adapter.
         */
        fun updateVisibilityIcon(home: SubViewHome) {
            binding.firstIconView.setImageDrawable(
                if (home.isVisible) ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_visibility_on
                ) else ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_visibility_off
                )
            )
            val layoutId =
                if (home.isVisible)
                    R.drawable.sh_bg_tool_color
                else
                    R.drawable.sh_bg_tool_black
            binding.secondLayout.setBackgroundResource(layoutId)
        }
    }
}
