package com.obralix.weather

import android.os.Looper
import ads.AdsManager2
import com.obralix.weather.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J25: a returning user's start with the shipped ad ids. */
@RunWith(RobolectricTestRunner::class)
class StartAdsTest {
    /** The splash asks for its ad with the shipped id and goes on the no-fill, before its timeout. */
    @Test
    fun splashGoesAfterTheAdsNoFill() {
        StartHarness.prepare()
        StartHarness.savePlace("Paris, France", 48.85, 2.35)
        // AdsManager2.init reads the shipped ids on the Application's start thread; a device's launch gives it this time
        StartHarness.waitFor { AdsManager2.getInstance().adsIds != null }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("ADMOB_interstitial-opa", AdsManager2.getInstance().interstitialOpaAd?.adId)
        assertFalse(activity.isSplashScreenVisible())
        assertTrue(activity.supportFragmentManager.findFragmentByTag("HomeFragment") != null)
    }
}
