/*
 * Draws a tab bar with three selectable tabs (weather, widget, settings) and an extra tab that is
 * kept hidden. A tap goes through selectTab, which logs an analytics event, updates currentItem,
 * restyles the tabs through setCurrentItem and then notifies the listener. Calling setCurrentItem
 * directly restyles the tabs without logging or notifying.
 */
package com.obralix.weather.ui.custom

import app.analytics.AnalyticsEvent
import app.extensions.trackClickEvent
import androidx.core.util.Consumer
import app.ui.binding.ItemHomeTabsBinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

class CustomTabLayout : FrameLayout {
    /**
     * Tab ids stored in currentItem and passed to the listener; any other value leaves all three
     * tabs unselected.
     */
    companion object {
        const val NORMAL = 0
        const val WIDGET = 1
        const val SETTING = 2
    }

    val binding: ItemHomeTabsBinding
    /**
     * The JVM setter is renamed so it does not clash with the setCurrentItem(Int) method below.
     */
    @set:JvmName("assignCurrentItem") var currentItem = NORMAL
    private var tabSelectChangedListener: Consumer<Int>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ItemHomeTabsBinding.inflate(LayoutInflater.from(context), this, true)
        // Applies NORMAL styling before any listener exists, so no event or callback fires.
        setCurrentItem(currentItem)
        val listTabLayout = listOf(binding.tabWeather, binding.tabWidget, binding.tabSetting)

        listTabLayout.forEach {
            // Every tab gets isSelected true, whichever tab setCurrentItem highlights.
            it.isSelected = true
        }

        // An empty listener makes the extra tab clickable without any action; setCurrentItem keeps
        // it gone.
        binding.tabExtra.setOnClickListener {}
        binding.tabWeather.setOnClickListener {
            selectTab(NORMAL, AnalyticsEvent.ON_OPEN_WEATHER_TAB)
        }
        binding.tabWidget.setOnClickListener {
            selectTab(
                WIDGET,
                AnalyticsEvent.ON_OPEN_WIDGET_LOCATION_TAB
            )
        }
        binding.tabSetting.setOnClickListener {
            selectTab(
                SETTING,
                AnalyticsEvent.ON_OPEN_SETTING_TAB
            )
        }
    }

    fun selectTab(item: Int, event: AnalyticsEvent) {
        trackClickEvent(event)
        currentItem = item
        setCurrentItem(currentItem)
        // The listener runs last, after the styling already shows the new item.
        tabSelectChangedListener?.accept(currentItem)
    }

    fun setCurrentItem(currentItem: Int) {
        this.currentItem = currentItem
        binding.run {
            // Re-hidden on every call, whatever the layout or earlier code set.
            tabExtra.visibility = View.GONE
            tabWeather.setSelectedLayout(currentItem == NORMAL)
            tabWidget.setSelectedLayout(currentItem == WIDGET)
            tabSetting.setSelectedLayout(currentItem == SETTING)
        }
    }

    fun setTabSelectChangedListener(tabSelectChangedListener: Consumer<Int>) {
        this.tabSelectChangedListener = tabSelectChangedListener
    }
}
