package com.obralix.weather

import app.norterio.NorteRioManager
import app.utils.PreferenceReader
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.services.MyFirebaseMessagingService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J13: a new push token registers the device and its detected current place for weather alerts at the server (wtalert.php). */
@RunWith(RobolectricTestRunner::class)
class PushAlertTest {
    @Test
    fun newTokenRegistersTheCurrentPlace() {
        val app = RuntimeEnvironment.getApplication()
        StartHarness.prepare()
        PreferencesHelper(app).apply { isCurrentLocationEnable = true; isWeatherAlertEnable = true }
        // The current place as a detection stores it (LocationDetector.saveDetectedPlace).
        NorteRioManager.getInstance().getDao(app).saveLocation("Paris, France", "Paris", "", "FR", "", 48.8566, 2.3522, true, true)
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("token-1")
        // The send time is stored only once the server answered the registration.
        assertTrue(StartHarness.waitFor { PreferenceReader.getLong(app, "LAST_TIME_SEND_DATA", 0L) != 0L })
    }
}
