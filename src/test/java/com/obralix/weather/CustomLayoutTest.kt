/*
 * Checks that edits on the custom-layout screen reach the today page. The test opens that screen
 * from the drawer and taps the radar row's first icon to hide it. It moves the sun-and-moon row
 * onto the details row through the adapter's move callback and confirms with the title. Then the
 * current page's section container must hold a hidden radar section, with sun-and-moon placed
 * before details.
 */
package com.obralix.weather

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.customlayout.CustomLayoutFragment
import app.customlayout.HomeListAdapter
import app.customlayout2.DetailLayout
import app.customlayout2.RadarSection
import app.customlayout2.SunMoonSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J23: a section hidden and a section moved in the drawer's custom layout show so on the today page. */
@RunWith(RobolectricTestRunner::class)
class CustomLayoutTest {
    @Test
    fun savedLayoutShowsOnTheTodayPage() {
        val activity = StartHarness.start("Hanoi, Vietnam", 21.03, 105.85)
        activity.openDrawerMenu(); StartHarness.idle()
        activity.findViewById<View>(R.id.item_custom_layout).performClick(); StartHarness.idle()
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<CustomLayoutFragment>().single().requireView()
        val list = screen.findViewById<RecyclerView>(R.id.list)
        // Finds a row by its label; only rows laid out as children are searched, so first throws
        // if that row is off screen.
        fun row(title: Int) = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_view).text == activity.getString(title) }
        row(R.string.radar).findViewById<View>(R.id.first_icon_view).performClick()
        // What a drag of the sun and moon row above the details row does.
        (list.adapter as HomeListAdapter).onItemMove(list.getChildViewHolder(row(R.string.sun_moon)), list.getChildViewHolder(row(R.string.weather_detail)))
        screen.findViewById<View>(R.id.title).performClick(); StartHarness.idle()
        val container = activity.homeFragment!!.currentPageWeather()!!.mBinding!!.container
        val sections = (0 until container.childCount).map { container.getChildAt(it) }
        // single demands exactly one radar section in the container, so hiding must leave it there
        // with visibility GONE rather than remove it.
        assertEquals(View.GONE, sections.single { it is RadarSection }.visibility)
        assertTrue(sections.indexOfFirst { it is SunMoonSection } < sections.indexOfFirst { it is DetailLayout })
    }
}
