package com.obralix.weather

import app.customlayout2.SunMoonSection
import app.moonphase.MoonPhaseDetailFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J16: the today page's sun and moon section shows the day's sun and the moon phase, and opens the moon calendar. */
@RunWith(RobolectricTestRunner::class)
class SunMoonTest {
    @Test
    fun sunAndMoonShowAndOpenTheMoonCalendar() {
        val activity = StartHarness.start("Hanoi, Vietnam", 21.03, 105.85)
        val section = StartHarness.views(activity.window.decorView).filterIsInstance<SunMoonSection>().single()
        assertTrue(section.width > 0)
        assertNotNull(section.contentView.binding.sunMoonView.mSunsetTime)
        assertTrue(section.contentView.binding.text.text.isNotBlank())
        StartHarness.views(section).first { it.id == R.id.bt_header_action }.performClick(); StartHarness.idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is MoonPhaseDetailFragment })
    }
}
