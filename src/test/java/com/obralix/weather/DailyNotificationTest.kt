package com.obralix.weather

import android.app.AlarmManager
import app.notification2.NotificationCenter
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.services.DailyNotificationService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.util.Calendar

/** J9: the morning slot's alarm starts the daily service, which posts the place's day with its values. */
@RunWith(RobolectricTestRunner::class)
class DailyNotificationTest {
    @Test
    fun morningAlarmPostsDailyNotification() {
        StartHarness.notificationUser()
        val app = RuntimeEnvironment.getApplication()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val soon = Calendar.getInstance().apply { add(Calendar.MINUTE, 1) }.timeInMillis
        PreferencesHelper(app).apply { isDailyNotificationEnable = true }.preferences.edit()
            .putLong("PREF_DAILY_NOTIFICATION_MORNING_TIME", soon).commit()
        NotificationCenter.checkEnableDailyNotification(app)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.minBy { it.triggerAtMs }
        alarm.operation!!.send()
        StartHarness.startedService(DailyNotificationService::class.java)
        // The place's day from the stand-in server, each value under its own label, the AQI once it has arrived.
        val labels = Regex("(?s).*Hanoi.*• Wind: \\d+ km/h\n• Humidity: \\d+%\n• AQI: \\d+ \\(AQI-US\\).*")
        assertTrue(StartHarness.waitFor(40000) { labels.matches(StartHarness.notificationTexts().joinToString("\n")) })
    }
}
