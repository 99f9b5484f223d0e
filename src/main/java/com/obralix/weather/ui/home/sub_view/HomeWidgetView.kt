/*
 * Home screen card that lets the user page through widget previews and add one. The init block
 * turns the remote-config string into two parallel lists, widget provider classes and their
 * titles, which bindWidgets hands to a WidgetPagerAdapter and uses for the caption under the
 * pager. Page changes update currentPage, the dots and the caption, and report onPageSettled only
 * for selections reached by dragging. A title tap goes through WidgetClickListener with the item
 * index, id and screen name; a subtitle tap calls onSettingsClick.
 */
package com.obralix.weather.ui.home.sub_view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewConfiguration
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.helper.RemoteConfigHelper
import app.ui.binding.DotsPagerBinding
import app.ui.listener.HomeWidgetTouchListener
import app.ui.listener.WidgetClickListener
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_4x1
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_4x2
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_4x1
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_4x2
import com.obralix.weather.R
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import ui.adapters.WidgetPagerAdapter

class HomeWidgetView constructor(
    private val context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    // ===== Constants =====
    companion object {
        const val DEFAULT_INDEX = 0
    }

    // ===== Binding =====
    val binding: DotsPagerBinding = DotsPagerBinding.bind(
        LayoutInflater.from(context)
            .inflate(R.layout.view_home_widget, this, false)
            .also(::addView)
    )

    // ===== Listener =====
    var listener: HomeWidgetListener? = null

    /**
     * Calls from this class use safe access, so nothing fires while listener is null.
     */
    interface HomeWidgetListener {
        fun onPageSettled()
        fun onAddWidget(widgetClass: Class<*>, index: Int?, itemId: Long?, screen: String)
        fun onSettingsClick()
    }

    // ===== State =====
    var currentPage = 0
    /**
     * Set by onPageScrollStateChanged: true from DRAGGING until IDLE, and read in onPageSelected.
     */
    var isDragging = false
    var scrollOffset = 0f
    var isAnimating = false
    /**
     * widgetClasses and widgetTitles are filled together, so index i of one matches index i of the
     * other.
     */
    val widgetClasses = ArrayList<Class<*>>()
    val widgetTitles = ArrayList<String>()
    /**
     * Half the platform touch slop.
     */
    val touchSlop =
        (ViewConfiguration.get(context).scaledTouchSlop / 2)

    init {
        // The config lists widget types separated by semicolons, e.g. "4x2;4x1_tran" yields the
        // opaque 4x2 and transparent 4x1 entries in that order; unknown tokens add nothing, and a
        // repeated token adds a second page.
        val menus =
            RemoteConfigHelper.getInstance().homeWidgetsConfig.split(";")

        (menus.ifEmpty { "4x2;4x1".split(";") }).forEach { type ->
            when (type) {
                "4x2" -> {
                    widgetClasses.add(WidgetProvider_4x2::class.java)
                    widgetTitles.add(context.getString(R.string.widget_title_4x2))
                }

                "4x1" -> {
                    widgetClasses.add(WidgetProvider_4x1::class.java)
                    widgetTitles.add(context.getString(R.string.widget_title_4x1))
                }

                "4x2_tran" -> {
                    widgetClasses.add(WidgetTransparentProvider_4x2::class.java)
                    widgetTitles.add(context.getString(R.string.widget_title_transparent_4x2))
                }

                "4x1_tran" -> {
                    widgetClasses.add(WidgetTransparentProvider_4x1::class.java)
                    widgetTitles.add(context.getString(R.string.widget_title_transparent_4x1))
                }
            }
        }
    }

    /**
     * Bind ViewPager + adapter + indicator
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindWidgets(
        itemIndex: Int,
        itemId: Long,
        address: Address?,
        weatherEntity: WeatherEntity?,
        screenAddWidget: String
    ) {
        // Each bind starts back on the first page; the caption falls back to empty text when no
        // type was recognised.
        currentPage = DEFAULT_INDEX
        binding.valueView.text =
            if (widgetTitles.isNotEmpty())
                widgetTitles[currentPage]
            else
                ""

        binding.viewPager.apply {

            setOnTouchListener(HomeWidgetTouchListener(this@HomeWidgetView))

            adapter = WidgetPagerAdapter(
                context,
                address,
                weatherEntity,
                widgetClasses
            )
            // Removing old listeners first keeps repeated bindWidgets calls from stacking
            // duplicate callbacks on the same pager.
            clearOnPageChangeListeners()
            addOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {

                    override fun onPageSelected(position: Int) {
                        currentPage = position
                        binding.dotsIndicator.setStatusDots(position)
                        binding.valueView.text =
                             if (widgetTitles.size >= position+1)
                                 widgetTitles[position]
                             else
                                 ""

                        // Only a swipe that lands on a page triggers onPageSettled; selections
                        // made while no drag is in progress do not.
                        if (isDragging) {
                            listener?.onPageSettled()
                        }
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        when (state) {
                            ViewPager.SCROLL_STATE_DRAGGING -> isDragging = true
                            ViewPager.SCROLL_STATE_IDLE -> isDragging = false
                        }
                    }
                })
        }

        // The dot count is fixed at 2 here.
        binding.dotsIndicator.setup(context, 2)

        binding.subTitleView.setOnClickListener {
            listener?.onSettingsClick()
        }

        binding.titleView.setOnClickListener(
            WidgetClickListener(
                this,
                itemIndex,
                itemId,
                screenAddWidget
            )
        )
    }

    /**
     * Same effect as assigning listener directly.
     */
    fun setOnListener(onListener: HomeWidgetListener) {
        listener = onListener
    }
}
