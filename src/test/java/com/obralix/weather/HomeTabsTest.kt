package com.obralix.weather

import app.daily.DailyForecastFragment
import app.hourly.HourlyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J3: the hourly and daily tabs show their lists, and a day of the today page opens its hours. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    @Test
    fun tabsShowTheirListsAndADayOpensItsHours() {
        val activity = StartHarness.start("Hanoi, Vietnam", 21.03, 105.85)
        val home = activity.homeFragment!!
        val tabs = home.binding!!.mainTablayout.binding
        tabs.tabWidget.performClick(); StartHarness.idle()
        assertEquals(1, home.binding!!.viewpager.currentItem)
        assertTrue((home.pagerAdapter!!.fragments!![1] as HourlyFragment).getRecyclerView()!!.childCount > 0)
        tabs.tabSetting.performClick(); StartHarness.idle()
        assertTrue((home.pagerAdapter!!.fragments!![2] as DailyForecastFragment).getRecyclerView()!!.childCount > 0)
        tabs.tabWeather.performClick(); StartHarness.idle()
        home.currentPageWeather()!!.getDailyView()!!.contentView.recyclerView!!.getChildAt(1).performClick(); StartHarness.idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is HourlyFragment })
    }
}
