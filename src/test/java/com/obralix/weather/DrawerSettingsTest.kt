package com.obralix.weather

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import app.icons.WeatherIconMapper
import app.language.ContextInitializer
import app.ui.style.ThemePreviewFragment
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Locale

/** The drawer's settings rows, tapped from the start as a user would: each opens its screen and a change there applies. */
@RunWith(RobolectricTestRunner::class)
class DrawerSettingsTest {
    /** J8: Fahrenheit picked in the units dialog shows on the today page; a picked language is saved and applied. */
    @Test
    fun unitsAndLanguageApply() {
        val activity = start()
        tapRow(activity, "item_unit_setting")
        val units = ShadowDialog.getLatestDialog().window!!.decorView
        tap(find(find(units, "pressure_item"), "secondary_text"))
        tap(find(units, "header_text"), 3000)
        assertTrue(texts(activity.window.decorView).toString(), texts(activity.window.decorView).count { Regex("-?\\d+°F").matches(it) } >= 3)

        tapRow(activity, "item_language")
        val languages = ShadowDialog.getLatestDialog().window!!.decorView
        tap(all(languages).first { (it as? TextView)?.text?.startsWith("Deutsch") == true })
        tap(find(languages, "tv_apply"), 4000)
        assertEquals("de", ContextInitializer.getLanguage(activity))
        assertEquals(Locale("de"), Locale.getDefault())
        assertEquals(MainActivity::class.java.name, shadowOf(activity.application).nextStartedActivity.component?.className)
        Locale.setDefault(Locale.US)
    }

    /** J22: a style picked in the drawer's style screen previews, and applying it makes it the current theme. */
    @Test
    fun styleAppliesFromPreview() {
        val activity = start()
        tapRow(activity, "item_style")
        tap(all(activity.window.decorView).first { (it as? TextView)?.text == "Ocean" })
        val preview = activity.supportFragmentManager.fragments.last() as ThemePreviewFragment
        tap(preview.binding!!.title)
        assertEquals(2, WeatherIconMapper.currentTheme.id)
    }

    /** J12 and J11: the warning and realtime settings open from the drawer and their switches are stored. */
    @Test
    fun warningAndRealtimeSwitchesStore() {
        val activity = start()
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val preferences = PreferencesHelper(activity)
        tapRow(activity, "item_bad_weather_warning", 3000)
        awaitPlaces(activity)
        val warning = find(activity.window.decorView, "switch_warning") as CompoundButton
        val warningWas = warning.isChecked
        tap(warning)
        assertEquals(!warningWas, preferences.isBadWeatherWarningEnable2)
        activity.onBackPressedDispatcher.onBackPressed()
        idle(1000)

        tapRow(activity, "item_realtime_notification", 3000)
        awaitPlaces(activity)
        val realtime = find(activity.window.decorView, "master_toggle") as CompoundButton
        val realtimeWas = realtime.isChecked
        tap(realtime)
        assertEquals(!realtimeWas, preferences.isRealtimeNotificationEnable)
    }

    /** J19 and J28: the daily news settings store their switch; the update-premium screen selects one period (opened from their drawer rows). */
    @Test
    fun newsAndPremiumScreensWork() {
        val activity = start()
        tapRow(activity, "item_daily_weather_new", 3000)
        val news = find(activity.window.decorView, "newsSwitch") as CompoundButton
        val newsWas = news.isChecked
        tap(news)
        assertEquals(!newsWas, PreferencesHelper(activity).isWeatherNewsEnable)
        activity.onBackPressedDispatcher.onBackPressed()
        idle(1000)

        tapRow(activity, "item_update_premium")
        tap(find(activity.window.decorView, "panel2"))
        assertTrue(find(activity.window.decorView, "panel2").isSelected)
        assertEquals("12 months", (find(activity.window.decorView, "text2") as TextView).text)
        assertTrue(all(activity.window.decorView).any { it.id == com.obralix.weather.R.id.tvDescription })
    }

    private fun start(): MainActivity {
        StartHarness.prepare()
        StartHarness.savePlace("Paris, France", 48.85, 2.35)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(10000)
        return activity
    }

    /** Opens the drawer from the home's menu button and taps the row with that id (Robolectric draws no slide, so the drawer stays invisible). */
    private fun tapRow(activity: MainActivity, row: String, ms: Long = 2000) {
        tap(find(activity.window.decorView, "ivMenu"))
        tap(activity.findViewById(activity.resources.getIdentifier(row, "id", activity.packageName)), ms)
    }

    /** These screens load their places on a background thread, then fill the location row and arm their switches. */
    private fun awaitPlaces(activity: MainActivity) = repeat(100) {
        if ((find(activity.window.decorView, "value_text") as TextView).text.isNotBlank()) return
        Thread.sleep(50)
        idle(50)
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun tap(view: View, ms: Long = 2000) {
        var target: View? = view
        while (target != null && !target.isClickable) target = target.parent as? View
        (target ?: view).performClick()
        idle(ms)
    }

    private fun all(root: View): List<View> = if (root.visibility != View.VISIBLE) emptyList() else
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it)) } else emptyList()

    /** The last visible view with that id name: screens added later lie above the home. */
    private fun find(root: View, name: String): View =
        all(root).last { it.id > 0 && runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() == name }

    private fun texts(root: View) = all(root).mapNotNull { (it as? TextView)?.text?.toString()?.takeIf(String::isNotBlank) }
}
