package com.obralix.weather

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import androidx.room.MultiInstanceInvalidationService
import androidx.startup.InitializationProvider
import app.norterio.NorteRioManager
import com.obralix.norterio.models.Address
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/**
 * What Android does around the start that Robolectric leaves out, shared by the start command and the tests: the local
 * server stand-in behind the app's `weather_api_domain` setting, androidx.startup's provider, and the binding to
 * Room's invalidation service (declared in the manifest; Robolectric binds no service by itself).
 */
object StartHarness {
    fun prepare(): String {
        val base = StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("weather_api_domain",
            "{\"weather_domain\": \"$base\", \"weather_domain_notify\": \"$base\"}").commit()
        val room = ComponentName(app, MultiInstanceInvalidationService::class.java)
        val binder = Robolectric.setupService(MultiInstanceInvalidationService::class.java).onBind(Intent().setComponent(room))
        shadowOf(app).setComponentNameAndServiceForBindService(room, binder)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        return base
    }

    /** A returning user: the welcome is done and one place is saved, through the app's own preferences and DAO. */
    fun savePlace(name: String, latitude: Double, longitude: Double) {
        val app = RuntimeEnvironment.getApplication()
        PreferencesHelper(app).isMustShowWelcomeScreen = false
        val place = Address().apply {
            addressName = name; shortName = name.substringBefore(','); city = shortName; country = name.substringAfter(", ", "")
            this.latitude = latitude; this.longitude = longitude; isActive = true; created = System.currentTimeMillis()
        }
        NorteRioManager.getInstance().getAddressDao(app).saveAddress(place, false)
    }

    /** A returning user with that place saved starts the launcher activity, which then runs for [seconds]. */
    fun start(name: String, latitude: Double, longitude: Double, seconds: Long = 10): MainActivity {
        prepare()
        savePlace(name, latitude, longitude)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(seconds) }
    }

    fun idle(seconds: Long = 2) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Runs the main looper while the app's requests to the local server go on, until [done] or 15 s have passed. */
    fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 150) {
            idle(1)
            if (done()) return
            Thread.sleep(100)
        }
    }

    /** [root] and all the views under it, depth first. */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
