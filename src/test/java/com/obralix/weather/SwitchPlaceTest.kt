package com.obralix.weather

import android.widget.TextView
import app.debugsettings.NavMenuFragment
import app.home2.WeatherCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J4: a place picked in the drawer's list becomes the today page's place, drawn with that place's weather. */
@RunWith(RobolectricTestRunner::class)
class SwitchPlaceTest {
    @Test
    fun placePickedInTheDrawerRedrawsTheTodayPage() {
        // the Application's start thread opens the database first, as the process does before a user's tap
        StartHarness.waitFor(3000) { false }
        StartHarness.savePlace("Paris, France", 48.85, 2.35)
        val activity = StartHarness.start("Hanoi, Vietnam", 21.03, 105.85)
        val page = activity.homeFragment!!.currentPageWeather()!!
        val other = if (page.mAddress!!.addressName == "Paris, France") "Hanoi, Vietnam" else "Paris, France"
        val temperature = page.getCurrentlyView()!!.binding.label1.text.toString()
        // the drawer that the start set up, the one that the activity's calls reach
        val drawer = activity.supportFragmentManager.fragments.filterIsInstance<NavMenuFragment>().single().also { assertSame(activity.sideMenuFragment, it) }.requireView()
        val card = StartHarness.views(drawer).filterIsInstance<WeatherCardView>()
            .single { StartHarness.views(it).any { v -> (v as? TextView)?.text == other } }
        StartHarness.views(card).first { it.hasOnClickListeners() }.performClick()
        StartHarness.idleUntil { page.mAddress?.addressName == other }
        assertEquals(other, page.mAddress!!.addressName)
        assertEquals(page.mAddress!!.id, page.mWeatherEntity!!.addressId)
        assertNotEquals(temperature, page.getCurrentlyView()!!.binding.label1.text.toString())
    }
}
