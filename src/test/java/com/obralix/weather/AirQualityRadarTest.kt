package com.obralix.weather

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obralix.weather.StartHarness.byId
import com.obralix.weather.StartHarness.idle
import com.obralix.weather.StartHarness.tap
import com.obralix.weather.StartHarness.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The servers behind the weather_api_domain setting, reached from the start as a user would: air quality, radar, more apps. */
@RunWith(RobolectricTestRunner::class)
class AirQualityRadarTest {
    /** J14: the today page's card shows the place's index and level; the legend lists the levels, the card's More opens the detail. */
    @Test
    fun airQualityCardLegendAndDetail() {
        val activity = start()
        val value = (byId(activity.window.decorView, "tv_aqi_value") as TextView).text.toString()
        assertTrue(value, value.matches(Regex("\\d+")))
        assertTrue((byId(activity.window.decorView, "tv_aqi_summary") as TextView).text.isNotBlank())
        tap(byId(activity.window.decorView, "bt_show_aqi_info"))
        val legend = byId(activity.window.decorView, "list") as RecyclerView
        assertTrue(legend.childCount > 0 && legend.adapter!!.itemCount == 6)
        activity.onBackPressedDispatcher.onBackPressed()
        idle(1)
        tap(views(activity.window.decorView).last { it.isShown && it.id == R.id.bt_more && it.parent.parent.javaClass.simpleName == "AirQualityOverviewView" }, 4)
        assertTrue(byId(activity.window.decorView, "swipe_refresh_layout").isShown)
        assertEquals(value, (byId(activity.window.decorView, "tv_aqi_value") as TextView).text.toString())
    }

    /** J15: the radar card and the radar screen load the map for the place; a layer picked on the screen switches the map's layer, Retry reloads it with that layer. */
    @Test
    fun radarLoadsPlaceAndSwitchesLayer() {
        val activity = start()
        val card = views(activity.window.decorView).filterIsInstance<WebView>().single()
        assertTrue(shadowOf(card).lastLoadedUrl, shadowOf(card).lastLoadedUrl.endsWith("map.php?lat=21.03&lng=105.85&overlay=wind"))
        tap(byId(activity.window.decorView, "overlay_view"))
        val screen = views(activity.window.decorView).filterIsInstance<WebView>().last()
        assertTrue(screen !== card && shadowOf(screen).lastLoadedUrl.contains("map.php?lat=21.03&lng=105.85"))
        screen.webViewClient.onPageFinished(screen, shadowOf(screen).lastLoadedUrl)
        idle(3)
        tap(byId(activity.window.decorView, "radar_button"))
        tap((byId(activity.window.decorView, "recycler_view") as RecyclerView).getChildAt(2))
        assertEquals("W.store.set('overlay','rain')", shadowOf(screen).lastEvaluatedJavascript)
        tap(byId(activity.window.decorView, "tv_reload_now"))
        assertTrue(shadowOf(screen).lastLoadedUrl.endsWith("map.php?lat=21.03&lng=105.85&overlay=rain"))
    }

    /** J26: the drawer's More apps opens the list of apps that the more-apps server names. */
    @Test
    fun moreAppsOpensTheServersList() {
        val activity = start()
        tap(byId(activity.window.decorView, "ivMenu"))
        // Robolectric draws no slide, so the drawer's rows stay invisible: the row is found by id.
        tap(activity.findViewById(activity.resources.getIdentifier("item_more_app", "id", activity.packageName)), 3)
        val intent = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://search?q=pub:wftab", intent.dataString)
    }

    private fun start() = StartHarness.start("Hanoi, Vietnam", 21.03, 105.85)
}
