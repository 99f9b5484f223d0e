package com.obralix.weather

import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.services.OngoingNotificationService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J10: with the ongoing notification on, its service keeps the place's current temperature and hours in the shade. */
@RunWith(RobolectricTestRunner::class)
class OngoingNotificationTest {
    @Test
    fun ongoingNotificationShowsCurrentWeather() {
        StartHarness.notificationUser()
        PreferencesHelper(RuntimeEnvironment.getApplication()).isOngoingNotificationEnable = true
        OngoingNotificationService.start(RuntimeEnvironment.getApplication())
        StartHarness.waitFor(1000) { false }
        StartHarness.startedService(OngoingNotificationService::class.java)
        // The hourly strip reads "16°C", "11:00 AM", ... from the stand-in server's answer.
        assertTrue(StartHarness.waitFor { StartHarness.notificationTexts().count { Regex("-?\\d+°C").matches(it) } >= 3 })
    }
}
