/*
 * Shows a horizontally scrolling strip of date or time items with an up-arrow button beneath it.
 * The init block reads an enabled flag from attrs, sets the background and bottom padding, and
 * builds a horizontal HorizontalRecyclerview backed by a DateListAdapter with the arrow placed
 * below it; in the layout editor it also fills sample data. setTimelineData sizes the items, picks
 * a date or time pattern, then hands the timestamps and zone offset to the adapter before
 * refreshing it. Item taps go to the adapter's listener and arrow taps run a stored Runnable.
 */
package com.obralix.weather.ui.view

import app.calendar.DateListAdapter
import app.di.AppServices
import app.lifecycle.IndexViewStyleable
import app.notification2.getShortDatePattern
import androidx.core.content.ContextCompat
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.ScreenUtils
import com.obralix.customviews.viewpager3.HorizontalRecyclerview
import com.obralix.weather.R
import java.util.TimeZone

class TimelineView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    private val adapter: DateListAdapter
    private val recyclerView: HorizontalRecyclerview
    private val scrollToTopButton: AppCompatImageView
    /**
     * Taken from index 0 of timelineViewAttrs; true when absent or when there are no attrs.
     */
    private var enabled: Boolean = false
    /**
     * Null until setScrollToTopButtonClickListener runs, so earlier arrow taps do nothing.
     */
    private var scrollToTopAction: Runnable? = null

    init {
        this.enabled = true
        var attributeSet = attrs
        if (attributeSet != null) {
            val typedArray = context.obtainStyledAttributes(
                attributeSet, IndexViewStyleable.timelineViewAttrs
            )
            enabled = typedArray.getBoolean(0, true)
            typedArray.recycle()
        }

        background = ContextCompat.getDrawable(context, R.drawable.timeline_background_tabhost)

        val dimension: Int = context.resources.getDimension(R.dimen.timeline_tabhost_padding_bottom).toInt()
        setPadding(0, 0, 0, dimension)

        recyclerView = HorizontalRecyclerview(context, null)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager

        // A generated id lets the arrow's BELOW rule refer to the list.
        recyclerView.id = View.generateViewId()
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // With clipToPadding off, items scroll through the 8dp side padding while the first and
        // last rest inset by it.
        recyclerView.clipToPadding = false
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics
        ).toInt()
        recyclerView.setPadding(padding, 0, padding, 0)
        addView(recyclerView)

        scrollToTopButton = AppCompatImageView(context, null)
        scrollToTopButton.id = View.generateViewId()
        scrollToTopButton.setImageResource(R.drawable.ic_arrow_up)
        scrollToTopButton.setPadding(16, 16, 16, 16)
        scrollToTopButton.setOnClickListener {
            scrollToTopAction?.run()
        }

        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(BELOW, recyclerView.id)
        layoutParams.addRule(CENTER_HORIZONTAL)
        addView(scrollToTopButton, layoutParams)

        adapter = DateListAdapter(context)
        recyclerView.adapter = adapter

        // Layout preview only: 11 timestamps 200 to 210 ms after now, with the device zone's raw
        // offset, shown as dates.
        if (isInEditMode) {
            val list = ArrayList<Long>()
            for (i in 0..10) {
                list.add(System.currentTimeMillis() + (i + 200).toLong())
            }
            setTimelineData(TimeZone.getDefault().rawOffset, list, false)
        }
    }

    fun setTimelineData(
        locationTimeZoneOffset: Int,
        timestamps: ArrayList<Long>,
        showOnlyTime: Boolean
    ) {
        val timelineSize = timestamps.size
        val ctx = adapter.context

        // An empty list gives width 0 and avoids dividing by zero. If items at the default width
        // would overflow the screen, they keep that width and the list scrolls: 7 items of 160 px
        // need 1120 > 1080. Otherwise the screen width is split evenly: with a 1080 px screen, 16
        // px padding and 5 items, (1080 - 32 + 1) / 5 = 209 px.
        adapter.itemWidth = if (timelineSize <= 0) {
            0
        } else {
            val defaultTimelineWidth = ctx.resources.getDimensionPixelSize(R.dimen.daily_view_timeline_item_width)
            val screenWidth = ScreenUtils.getScreenWidth()
            if (timelineSize * defaultTimelineWidth > screenWidth) {
                defaultTimelineWidth
            } else {
                // Always match parent, without padding start/end
                val paddingHorizontal = ctx.resources.getDimensionPixelSize(R.dimen.daily_view_timeline_padding_horizontal)
                (screenWidth - paddingHorizontal * 2 + 1) / timelineSize
            }
        }
        adapter.showDateOnly = showOnlyTime


        if (AppServices.INSTANCE == null) {
            AppServices.INSTANCE = AppServices()
        }
        val helper = AppServices.INSTANCE!!.getPreferencesHelper(ctx)
        // Time mode uses 24-hour HH:mm when isTimeFormat is true and 12-hour hh:mm a otherwise;
        // date mode uses the short date pattern for the context.
        adapter.datePattern =
            if (showOnlyTime) if (helper.isTimeFormat) "HH:mm" else "hh:mm a" else getShortDatePattern(ctx)
        // All adapter properties are set before refreshItems so the refresh sees the new values
        // together.
        adapter.timestamps = timestamps
        adapter.timeZoneOffset = locationTimeZoneOffset
        adapter.refreshItems()
    }

    fun setItemClickListener(itemClickListener: (Int, Long) -> Unit) {
        adapter.onDateClickListener = itemClickListener
    }

    fun setScrollToTopButtonClickListener(scrollToTopAction: Runnable) {
        this.scrollToTopAction = scrollToTopAction
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
