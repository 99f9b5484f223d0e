package com.obralix.weather

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.obralix.weather.services.WidgetsControllerService
import com.obralix.weather.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.time.Duration

/** J1: the app starts as Android starts it; the splash goes once consent and the app-open ad end. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class StartTest {
    @Test
    fun startShowsHomeAndDropsSplash() {
        StartHarness.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("HomeFragment"))
        assertFalse(activity.isSplashScreenVisible())
        // A first start routes to the onboarding variant that the A/B gate resolves.
        assertNotNull(activity.onboardingFragment ?: activity.secondaryFragment)
    }
}

/**
 * J9: a returning user's start arms the daily (morning, afternoon) and tomorrow notifications as work; receivers: the
 * drawer's answer that background features are on starts the widget service, which registers ScreenStateReceiver.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class StartArmsNotificationsTest {
    @Test
    fun startEnqueuesDailyAndTomorrowWork() {
        val work = WorkManager.getInstance(StartHarness.start(StartHarness.PLACE))
        StartHarness.launch(2)
        fun enqueued(tag: String) = work.getWorkInfosByTag(tag).get().count { it.state == WorkInfo.State.ENQUEUED }
        // BaseApplication arms them on a start-up thread of its own.
        repeat(100) { if (enqueued("daily_notification_worker") < 2 || enqueued("tomorrow_notification_worker") < 1) Thread.sleep(100) }
        assertEquals(2, enqueued("daily_notification_worker"))
        assertEquals(1, enqueued("tomorrow_notification_worker"))
        val app = RuntimeEnvironment.getApplication()
        // The drawer asks for the widgets off the main thread and answers on it.
        assertTrue(StartHarness.waitFor { shadowOf(app).allStartedServices.any { it.component?.className == WidgetsControllerService::class.java.name } })
    }
}
