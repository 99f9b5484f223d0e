/*
 * Checks the lock-screen overlay. With the lock-screen preference on and the service started, the
 * test reads the last view added to the window manager through Robolectric's
 * ShadowWindowManagerImpl. It expects the Hanoi place name, a whole-number temperature, header and
 * UV text, and a sunrise time in hours and minutes.
 */
package com.obralix.weather

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.services.LockScreenService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/** J18: with the lock screen on, its service lays the place's weather over the lock screen, each value in its view. */
@RunWith(RobolectricTestRunner::class)
class LockScreenTest {
    @Test
    fun lockScreenShowsWeatherOfPlace() {
        StartHarness.notificationUser()
        val app = RuntimeEnvironment.getApplication()
        PreferencesHelper(app).isLockScreenEnable = true
        LockScreenService.start(app)
        // The condition never holds, so this only lets time pass before startedService is called.
        StartHarness.waitFor(1000) { false }
        StartHarness.startedService(LockScreenService::class.java)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager).views
        // The overlay is taken as the last window view added, so any window added after it would
        // be read instead.
        val root = windows.last()
        fun text(name: String) = (root.findViewById<View>(app.resources.getIdentifier(name, "id", app.packageName)) as TextView).text.toString()
        assertTrue(StartHarness.waitFor { text("temp_text").isNotEmpty() })
        assertEquals("Hanoi, Vietnam", text("name_text"))
        assertTrue(text("temp_text"), Regex("-?\\d+").matches(text("temp_text")))
        assertTrue(text("header_text").isNotEmpty() && text("uv_text").isNotEmpty())
        assertTrue(text("detail_sunrise"), Regex("\\d\\d:\\d\\d.*").matches(text("detail_sunrise")))
    }
}
