package com.obralix.weather

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.daily.DailyForecastFragment
import app.hourly.HourlyFragment
import app.notification2.WeatherFormatter.fahrenheitToCelsius
import com.obralix.norterio.models.weather.DataHour
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J3: the hourly and daily tabs show their lists and timelines in the settings' unit, and a day of the today page opens its hours, from its first. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    @Test
    fun tabsShowTheirListsAndADayOpensItsHours() {
        val activity = StartHarness.start("Hanoi, Vietnam", 21.03, 105.85)
        val home = activity.homeFragment!!
        val tabs = home.binding!!.mainTablayout.binding
        tabs.tabWidget.performClick(); StartHarness.idle()
        assertEquals(1, home.binding!!.viewpager.currentItem)
        val hourly = (home.pagerAdapter!!.fragments!![1] as HourlyFragment).getRecyclerView()!!
        assertTrue(hourly.childCount > 0)
        // The hours' timeline names hours ("HH:mm"), the days' one days.
        val timeline = (home.pagerAdapter!!.fragments!![1] as HourlyFragment).getTimelineView()!!
        assertTrue(StartHarness.waitFor { timeline.findViewById<TextView>(R.id.tv_item_day)?.text?.matches(Regex("\\d\\d:\\d\\d.*")) == true })
        // Both lists in the settings' unit (Celsius), as the today page: the hours' rows and the days' chart.
        hourly.scrollToPosition(1); StartHarness.idle()
        assertEquals(activity.getString(R.string.temperature_celsius_unit), hourly.findViewById<TextView>(R.id.unit_view).text)
        tabs.tabSetting.performClick(); StartHarness.idle()
        val daily = home.pagerAdapter!!.fragments!![2] as DailyForecastFragment
        assertTrue(daily.getRecyclerView()!!.childCount > 0)
        assertTrue(StartHarness.waitFor { daily.dailyView!!.adapter.chartData != null })
        assertEquals(fahrenheitToCelsius(daily.dailyForecastAdapter!!.days[0].temperatureMax).toFloat(), daily.dailyView!!.adapter.chartData!!.mainDataList[0].top.value)
        tabs.tabWeather.performClick(); StartHarness.idle()
        home.currentPageWeather()!!.getDailyView()!!.contentView.recyclerView!!.getChildAt(2).performClick(); StartHarness.idle()
        val hours = activity.supportFragmentManager.fragments.last() as HourlyFragment
        val day = hours.requireArguments().getLong("time_of_day")
        // The tapped day's first hour heads the list (row 0 is the chart).
        assertTrue(StartHarness.waitFor { hours.loaded && (hours.getRecyclerView()!!.layoutManager as LinearLayoutManager)
            .findFirstVisibleItemPosition() == 1 + (hours.loadedData as List<DataHour>).indexOfFirst { it.time >= day } })
    }
}
