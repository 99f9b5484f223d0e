package com.obralix.weather

import android.os.Looper
import com.obralix.weather.ui.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J1: the app starts as Android starts it; the splash goes once consent and the app-open ad end. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startShowsHomeAndDropsSplash() {
        StartHarness.prepare()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("HomeFragment"))
        assertFalse(activity.isSplashScreenVisible())
        // A first start routes to the onboarding variant that the A/B gate resolves.
        assertNotNull(activity.onboardingFragment ?: activity.secondaryFragment)
    }
}
