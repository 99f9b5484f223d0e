package com.obralix.weather

import android.os.Looper
import android.preference.PreferenceManager
import androidx.startup.InitializationProvider
import com.obralix.weather.ui.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/** J1: the app starts as Android starts it; the splash goes once consent and the app-open ad end. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startShowsHomeAndDropsSplash() {
        val base = StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("weather_api_domain",
            "{\"weather_domain\": \"$base\", \"weather_domain_notify\": \"$base\"}").commit()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("HomeFragment"))
        assertFalse(activity.isSplashScreenVisible())
    }
}
