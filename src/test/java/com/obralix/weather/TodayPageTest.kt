package com.obralix.weather

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obralix.weather.ui.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.time.Duration

/** J2: with a saved place and the welcome done, the today page shows the stand-in server's weather for it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TodayPageTest {
    @Test
    fun todayPageShowsWeatherOfSavedPlace() {
        StartHarness.start(StartHarness.PLACE)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val texts = ArrayList<String>()
        collect(activity.window.decorView, texts)
        assertTrue(texts.toString(), texts.any { it.contains("Hanoi") })
        // The current temperature and the hourly strip come from the stand-in server's answer for that place.
        assertTrue(texts.toString(), texts.count { Regex("-?\\d+°C").matches(it) } >= 3)
    }

    private fun collect(v: View, out: MutableList<String>) {
        if (v.visibility != View.VISIBLE) return
        (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }?.let { out.add(it) }
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }
}
