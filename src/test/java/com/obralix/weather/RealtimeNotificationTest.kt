package com.obralix.weather

import app.notification2.NotificationCenter
import com.obralix.weather.data.local.preference.PreferencesHelper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J11: the realtime check that WorkManager runs every 15 minutes posts "sunset soon" where the sun sets within 30 minutes. */
@RunWith(RobolectricTestRunner::class)
class RealtimeNotificationTest {
    @Test
    fun sunsetSoonPostsRealtimeNotification() {
        StartHarness.prepare()
        // On the equator the sun sets about 6 h 03 min after solar noon: where that is a quarter of an hour from now.
        StartHarness.savePlace("Sunset Point, Equator", 0.0, Math.round(StartHarness.longitudeAtSolarTime(17.81) * 100) / 100.0)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        PreferencesHelper(app).setMasterEnabled(true)
        NotificationCenter.checkEnableRealtimeNotification(app)
        assertTrue(StartHarness.waitFor(40000) { StartHarness.notificationTexts().any { it.startsWith("The sun sets soon") } })
    }
}
