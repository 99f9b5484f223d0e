package com.obralix.weather

import android.Manifest
import com.obralix.weather.data.local.preference.PreferencesHelper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import viewmodel.SettingsViewModel

/** J12: switched on for places where it is noon, the warning worker posts the high UV that the stand-in gives one of them. */
@RunWith(RobolectricTestRunner::class)
class WeatherWarningTest {
    @Test
    fun middayUvPostsWarning() {
        StartHarness.prepare()
        val app = RuntimeEnvironment.getApplication()
        // UV at noon is 6 or more unless the sky is thick; five places, each with its own sky.
        val noon = StartHarness.longitudeAtSolarTime(12.0)
        val ids = (0 until 5).map { StartHarness.savePlace("Noon $it, Equator", it * 0.5, Math.round((noon + it * 0.3) * 100) / 100.0) }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        PreferencesHelper(app).setBadWeatherWarningAddressIds(ids)
        SettingsViewModel(app).handleNotificationToggle(app, true) {}
        assertTrue(StartHarness.waitFor(60000) { StartHarness.notificationTexts().any { it.matches(Regex("UV index: \\d+")) } })
    }
}
