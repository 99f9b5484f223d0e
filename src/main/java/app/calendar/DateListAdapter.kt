/*
 * Shows each entry of timestamps as one row: either a single label in datePattern, or a weekday
 * (or "today") over a month/day date. The row at selectedPosition gets a highlight background and
 * bold text. Callers set the public properties and then call refreshItems, because none of them
 * notifies the RecyclerView by itself. A tap passes the row's position and timestamp to
 * onDateClickListener.
 */
package app.calendar

import com.obralix.weather.R

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.extensions.setGone
import app.extensions.setVisible
import app.notification2.formatWithPattern
import app.ui.binding.ItemDateBinding
import java.util.TimeZone

class DateListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onDateClickListener: ((position: Int, timestamp: Long) -> Unit)? = null

    /**
     * Width in pixels, put on the root layout params only in onCreateViewHolder, never during
     * binding.
     */
    var itemWidth: Int = 84
    var datePattern = "HH"
    var showDateOnly = true
    var selectedPosition = -1

    /**
     * Milliseconds from TimeZone.rawOffset, which leaves out daylight saving; it goes to every
     * formatWithPattern call.
     */
    var timeZoneOffset = TimeZone.getDefault().rawOffset

    // Timestamps in seconds
    var timestamps = arrayListOf<Long>()

    override fun getItemCount() = timestamps.size

    /** Rebinds every row after the width, pattern, timestamps or offset changed. */
    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun refreshItems() = notifyDataSetChanged()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DateViewHolder).bindPosition(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDateBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_date, parent, false),
        )
        binding.root.layoutParams.width = itemWidth
        return DateViewHolder(binding)
    }

    inner class DateViewHolder(
        binding: ItemDateBinding,
    ) : BindingViewHolder<ItemDateBinding>(binding) {
        override fun bindPosition(position: Int) {
            // Stored values are seconds, so each is multiplied by 1000 before formatting:
            // 1700000000 becomes 1700000000000 ms.
            val timestamp = timestamps[position]
            if (showDateOnly) {
                binding.tvItemDate.setGone()
                binding.tvItemDay.text =
                    formatWithPattern(timeZoneOffset, timestamp * 1000L, datePattern)
            } else {
                binding.tvItemDate.setVisible()
                // Now is formatted the same way, so the row reads as today when both month/day
                // strings match.
                val currentDate = formatWithPattern(timeZoneOffset, System.currentTimeMillis(), "MM/dd")
                val date = formatWithPattern(timeZoneOffset, timestamp * 1000L, "MM/dd")
                val day = formatWithPattern(timeZoneOffset, timestamp * 1000L, "EEE")
                binding.tvItemDay.text = if (date == currentDate) itemView.context.getString(R.string.today) else day
                binding.tvItemDay.paintFlags = binding.tvItemDay.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                binding.tvItemDate.text = date
            }
            // Both branches set background and typeface because holders are reused, and a
            // once-selected row would otherwise stay highlighted.
            if (position == selectedPosition) {
                binding.compat.setBackgroundResource(R.drawable.bg_item_date_selected)
                arrayOf(binding.tvItemDay, binding.tvItemDate).forEach {
                    it.typeface = Typeface.DEFAULT_BOLD
                }
            } else {
                binding.compat.setBackgroundColor(Color.TRANSPARENT)
                arrayOf(binding.tvItemDay, binding.tvItemDate).forEach {
                    it.typeface = Typeface.DEFAULT
                }
            }
            // The position is read at click time, so it follows later inserts or removals, while
            // timestamp is the one captured at this bind.
            itemView.rootView.setOnClickListener { onDateClickListener?.invoke(bindingAdapterPosition, timestamp) }
        }
    }
}
