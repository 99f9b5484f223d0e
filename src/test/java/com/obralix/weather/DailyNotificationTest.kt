package com.obralix.weather

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J9: the morning slot's alarm starts the daily service, which posts the place's day with its values. */
@RunWith(RobolectricTestRunner::class)
class DailyNotificationTest {
    @Test
    fun morningAlarmPostsDailyNotification() {
        StartHarness.dailyNotification()
        // The place's day from the stand-in server, each value under its own label, the AQI once it has arrived.
        val labels = Regex("(?s).*Hanoi.*• Wind: \\d+ km/h\n• Humidity: \\d+%\n• AQI: \\d+ \\(AQI-US\\).*")
        assertTrue(StartHarness.waitFor(40000) { labels.matches(StartHarness.notificationTexts().joinToString("\n")) })
    }
}
