package com.obralix.weather

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obralix.weather.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The servers behind the weather_api_domain setting, reached from the start as a user would: air quality, radar, more apps. */
@RunWith(RobolectricTestRunner::class)
class AirQualityRadarTest {
    /** J14: the today page's card shows the place's index and level; the legend lists the levels, the card's More opens the detail. */
    @Test
    fun airQualityCardLegendAndDetail() {
        val activity = start()
        val value = (find(activity, "tv_aqi_value") as TextView).text.toString()
        assertTrue(value, value.matches(Regex("\\d+")))
        assertTrue((find(activity, "tv_aqi_summary") as TextView).text.isNotBlank())
        tap(find(activity, "bt_show_aqi_info"))
        val legend = find(activity, "list") as RecyclerView
        assertTrue(legend.childCount > 0 && legend.adapter!!.itemCount == 6)
        activity.onBackPressedDispatcher.onBackPressed()
        idle(1000)
        tap(all(activity.window.decorView).last { name(it) == "bt_more" && it.parent.parent.javaClass.simpleName == "AirQualityOverviewView" }, 4000)
        assertTrue(find(activity, "swipe_refresh_layout").isShown)
        assertEquals(value, (find(activity, "tv_aqi_value") as TextView).text.toString())
    }

    /** J15: the radar card and the radar screen load the map for the place; a layer picked on the screen switches the map's layer, Retry reloads it with that layer. */
    @Test
    fun radarLoadsPlaceAndSwitchesLayer() {
        val activity = start()
        val card = all(activity.window.decorView).filterIsInstance<WebView>().single()
        assertTrue(shadowOf(card).lastLoadedUrl, shadowOf(card).lastLoadedUrl.endsWith("map.php?lat=21.03&lng=105.85&overlay=wind"))
        tap(find(activity, "overlay_view"))
        val screen = all(activity.window.decorView).filterIsInstance<WebView>().last()
        assertTrue(screen !== card && shadowOf(screen).lastLoadedUrl.contains("map.php?lat=21.03&lng=105.85"))
        screen.webViewClient.onPageFinished(screen, shadowOf(screen).lastLoadedUrl)
        idle(3000)
        tap(find(activity, "radar_button"))
        tap((find(activity, "recycler_view") as RecyclerView).getChildAt(2))
        assertEquals("W.store.set('overlay','rain')", shadowOf(screen).lastEvaluatedJavascript)
        tap(find(activity, "tv_reload_now"))
        assertTrue(shadowOf(screen).lastLoadedUrl.endsWith("map.php?lat=21.03&lng=105.85&overlay=rain"))
    }

    /** J26: the drawer's More apps opens the list of apps that the more-apps server names. */
    @Test
    fun moreAppsOpensTheServersList() {
        val activity = start()
        tap(find(activity, "ivMenu"))
        // Robolectric draws no slide, so the drawer's rows stay invisible: the row is found by id.
        tap(activity.findViewById(activity.resources.getIdentifier("item_more_app", "id", activity.packageName)), 3000)
        val intent = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://search?q=pub:wftab", intent.dataString)
    }

    private fun start(): MainActivity {
        StartHarness.prepare()
        StartHarness.savePlace("Hanoi, Vietnam", 21.03, 105.85)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(10000)
        return activity
    }

    /** Runs the main looper for ms of its time, letting the answers of the stand-in server (on I/O threads) come in. */
    private fun idle(ms: Long) = repeat((ms / 200).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(20)
    }

    private fun tap(view: View, ms: Long = 2000) {
        var target: View? = view
        while (target != null && !target.isClickable) target = target.parent as? View
        (target ?: view).performClick()
        idle(ms)
    }

    private fun all(root: View): List<View> = if (root.visibility != View.VISIBLE) emptyList() else
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it)) } else emptyList()

    private fun name(v: View) = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null

    /** The last visible view with that id name: screens added later lie above the home. */
    private fun find(activity: MainActivity, id: String): View = all(activity.window.decorView).last { name(it) == id }
}
