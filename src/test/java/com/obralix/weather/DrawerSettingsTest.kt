package com.obralix.weather

import android.Manifest
import android.widget.CompoundButton
import android.widget.TextView
import app.icons.WeatherIconMapper
import app.language.ContextInitializer
import app.ui.style.ThemePreviewFragment
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weather.StartHarness.byId
import com.obralix.weather.StartHarness.idle
import com.obralix.weather.StartHarness.tap
import com.obralix.weather.StartHarness.texts
import com.obralix.weather.StartHarness.views
import com.obralix.weather.StartHarness.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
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
        tap(byId(byId(units, "pressure_item"), "secondary_text"))
        tap(byId(units, "header_text"), 3)
        assertTrue(texts(activity.window.decorView).toString(), texts(activity.window.decorView).count { Regex("-?\\d+°F").matches(it) } >= 3)

        tapRow(activity, "item_language")
        val languages = ShadowDialog.getLatestDialog().window!!.decorView
        tap(views(languages).first { (it as? TextView)?.text?.startsWith("Deutsch") == true })
        tap(byId(languages, "tv_apply"), 4)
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
        tap(views(activity.window.decorView).first { (it as? TextView)?.text == "Ocean" })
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
        tapRow(activity, "item_bad_weather_warning", 3)
        awaitPlaces(activity)
        val warning = byId(activity.window.decorView, "switch_warning") as CompoundButton
        val warningWas = warning.isChecked
        tap(warning)
        assertEquals(!warningWas, preferences.isBadWeatherWarningEnable2)
        activity.onBackPressedDispatcher.onBackPressed()
        idle(1)

        tapRow(activity, "item_realtime_notification", 3)
        awaitPlaces(activity)
        val realtime = byId(activity.window.decorView, "master_toggle") as CompoundButton
        val realtimeWas = realtime.isChecked
        tap(realtime)
        assertEquals(!realtimeWas, preferences.isRealtimeNotificationEnable)
    }

    /** J19 and J28: the daily news settings store their switch; the update-premium screen selects one period (opened from their drawer rows). */
    @Test
    fun newsAndPremiumScreensWork() {
        val activity = start()
        tapRow(activity, "item_daily_weather_new", 3)
        val news = byId(activity.window.decorView, "newsSwitch") as CompoundButton
        val newsWas = news.isChecked
        tap(news)
        assertEquals(!newsWas, PreferencesHelper(activity).isWeatherNewsEnable)
        activity.onBackPressedDispatcher.onBackPressed()
        idle(1)

        tapRow(activity, "item_update_premium")
        tap(byId(activity.window.decorView, "panel2"))
        assertTrue(byId(activity.window.decorView, "panel2").isSelected)
        assertEquals("12 months", (byId(activity.window.decorView, "text2") as TextView).text)
        assertTrue(byId(activity.window.decorView, "tvDescription").isShown)
    }

    private fun start() = StartHarness.start("Paris, France", 48.85, 2.35)

    /** Opens the drawer from the home's menu button and taps the row with that id (Robolectric draws no slide, so the drawer stays invisible). */
    private fun tapRow(activity: MainActivity, row: String, seconds: Long = 2) {
        tap(byId(activity.window.decorView, "ivMenu"))
        tap(activity.findViewById(activity.resources.getIdentifier(row, "id", activity.packageName)), seconds)
    }

    /** These screens load their places on a background thread, then fill the location row and arm their switches. */
    private fun awaitPlaces(activity: MainActivity) = waitFor(5000) { (byId(activity.window.decorView, "value_text") as TextView).text.isNotBlank() }
}
