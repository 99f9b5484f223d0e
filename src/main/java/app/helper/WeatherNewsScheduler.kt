/*
 * Decides whether today's daily weather news may be shown by combining the user's news setting, an
 * optional remote switch, a daily time window and a per-day flag stored as a dd/MM/yyyy string.
 * shouldShowNewsToday only reads state, except on first use, when it seeds the flag. markNewsShown
 * and saveNewsFlagAndRandomMinutes write today's date and a new random minute offset, which blocks
 * further showings until the date changes.
 */
package app.helper

import android.content.Context
import com.obralix.weather.data.models.TimeModel
import java.util.Calendar
import java.util.Locale
import java.util.Random
import app.di.AppServices
import app.utils.PreferenceReader
import org.joda.time.format.DateTimeFormat
import logging.AppLogger
import app.utils.CollectionUtils

object WeatherNewsScheduler {

    fun shouldShowNewsToday(appContext: Context): Boolean {
        val appServices = AppServices.getInstance()
        val preferencesHelper = appServices.getPreferencesHelper(appContext)

        // Check remote config to determine if news is enabled
        val canCheckRmForLockScreenAndNews = PreferenceReader.getBoolean(appContext, "can_check_rm_for_lock_screen_and_news", false)
        val newsIsOn: Boolean
        // When remote checking is allowed, news needs both the user setting and enable_daily_news,
        // which defaults to true when never stored. Otherwise the user setting alone decides.
        if (canCheckRmForLockScreenAndNews) {
            if (preferencesHelper.isWeatherNewsEnable) {
                val configHelper = RemoteConfigHelper.getInstance()
                newsIsOn = PreferenceReader.getBoolean(configHelper.appContext, "enable_daily_news", true)
            } else {
                newsIsOn = false
            }
        } else {
            newsIsOn = preferencesHelper.isWeatherNewsEnable
        }

        if (newsIsOn) {
            val flagStored = PreferenceReader.getString(appContext, "FLAG_SHOW_WEATHER_NEWS", "")
            if (flagStored.isEmpty()) {
                // First time saving flag and random minutes
                saveNewsFlagAndRandomMinutes(appContext)
                // The very first evaluation stores today's date as already shown, so news can
                // first appear on the following day.
                return false
            }

            // Check if current time is between start and end times
            val preferences = preferencesHelper.preferences
            val startCalendar = Calendar.getInstance()
            // Only the hour and minute of the stored start and end timestamps are used, taken in
            // the device's default time zone; the day part is ignored.
            startCalendar.timeInMillis = preferences.getLong("pref_daily_news_start_time", 1691964000000L)
            val timeModelStart = TimeModel(startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE), 0)
            val endCalendar = Calendar.getInstance()
            endCalendar.timeInMillis = preferences.getLong("pref_daily_news_end_time", 1691978400000L)
            val timeModelEnd = TimeModel(endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE), 0)
            val currentTimeStr = CollectionUtils.getDateTime(
                System.currentTimeMillis(),
                "HH"
            )
            val currentHour = currentTimeStr.toInt()

            val currentMinuteStr = CollectionUtils.getDateTime(
                System.currentTimeMillis(),
                "mm"
            )
            val currentMinute = currentMinuteStr.toInt()

            // Both ends are inclusive: with a window of 08:00 to 12:00, both 08:00 and 12:00
            // match, but 12:01 does not. The window cannot wrap past midnight, because with a
            // start hour later than the end hour, every time fails one side.
            val withinTimeRange = (currentHour >= timeModelStart.hours &&
                    (currentHour != timeModelStart.hours || currentMinute >= timeModelStart.minutes)) &&
                    (currentHour <= timeModelEnd.hours &&
                            (currentHour != timeModelEnd.hours || currentMinute <= timeModelEnd.minutes))

            if (!withinTimeRange) {
                return false
            }

            // Compare today's flag with stored flag
            val dateFormat = DateTimeFormat.forPattern("dd/MM/yyyy")
            dateFormat.withLocale(Locale.ENGLISH)
            val today = System.currentTimeMillis()
            val todayNewsFlagToday = dateFormat.print(today)

            AppLogger.logDebug("\n---\nflagToday: $todayNewsFlagToday\nflagStored: $flagStored\n---")

            // True only when the stored date differs from today's, meaning news was last marked on
            // an earlier day.
            return flagStored != todayNewsFlagToday
        }

        return false
    }

    /** Today's news counts as shown; the next one waits for tomorrow. */
    fun markNewsShown(appContext: Context) = saveNewsFlagAndRandomMinutes(appContext)

    fun saveNewsFlagAndRandomMinutes(appContext: Context) {
        val dateFormat = DateTimeFormat.forPattern("dd/MM/yyyy")
        dateFormat.withLocale(Locale.ENGLISH)
        val give = System.currentTimeMillis()
        val todayNewsFlagToday = dateFormat.print(give)
        PreferenceReader.setString(appContext, "FLAG_SHOW_WEATHER_NEWS", todayNewsFlagToday)

        // nextInt(48) gives 0..47, so the stored offset is a multiple of 5 from 0 to 235 minutes.
        val randomMinutes = Random().nextInt(48) * 5
        PreferenceReader.setInt(appContext, "RANDOM_MINUTES", randomMinutes)
        AppLogger.logDebug("randomMinutes: $randomMinutes")
    }
}
