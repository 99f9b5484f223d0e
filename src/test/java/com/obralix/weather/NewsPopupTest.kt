package com.obralix.weather

import android.widget.TextView
import app.utils.PreferenceReader
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.services.WeatherNewsService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** J19: on a day the news is due, within its hours, the news service pops up the card with the day's weather. */
@RunWith(RobolectricTestRunner::class)
class NewsPopupTest {
    @Test
    fun newsPopupShowsTodaysWeather() {
        StartHarness.notificationUser()
        val app = RuntimeEnvironment.getApplication()
        val midnight = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }.timeInMillis
        // The news is on, last shown on an earlier day, and its hours span the whole day.
        PreferencesHelper(app).preferences.edit().putBoolean("pref_weather_news_enable", true)
            .putLong("pref_daily_news_start_time", midnight).putLong("pref_daily_news_end_time", midnight + 86_340_000L).commit()
        PreferenceReader.setString(app, "FLAG_SHOW_WEATHER_NEWS", "01/01/2020")
        WeatherNewsService.start(app)
        StartHarness.waitFor(1000) { false }
        StartHarness.startedService(WeatherNewsService::class.java)
        assertTrue(StartHarness.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val card = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals("Hanoi, Vietnam", card.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertTrue(Regex("-?\\d+").matches(card.findViewById<TextView>(R.id.tvValueOne).text))
        assertTrue(card.findViewById<TextView>(R.id.tvExtraOne).text.endsWith("%"))
    }
}
