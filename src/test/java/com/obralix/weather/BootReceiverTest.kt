/*
 * Checks that a boot-completed broadcast makes the app schedule its notification alarms again.
 * Preferences turn both daily and tomorrow notifications on, and any alarms already present are
 * cancelled. Then the broadcast is sent, and the scheduled alarms' intent actions, sorted, are
 * compared with the three expected slot names.
 */
package com.obralix.weather

import android.app.AlarmManager
import android.content.Intent
import com.obralix.weather.data.local.preference.PreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** Receivers: after a reboot the manifest's boot receiver arms the daily (morning, afternoon) and tomorrow slots again. */
@RunWith(RobolectricTestRunner::class)
class BootReceiverTest {
    @Test
    fun bootRearmsNotificationSlots() {
        StartHarness.notificationUser()
        val app = RuntimeEnvironment.getApplication()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        PreferencesHelper(app).apply { isDailyNotificationEnable = true; isTomorrowNotificationEnable = true }
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Any alarm already scheduled would otherwise count toward the three, and the test could
        // pass without the receiver acting.
        alarms.scheduledAlarms.toList().forEach { app.getSystemService(AlarmManager::class.java).cancel(it.operation) }
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        StartHarness.waitFor(5000) { alarms.scheduledAlarms.size >= 3 }
        // Sorting frees the check from the order the receiver schedules in; a fourth alarm would
        // make the lists unequal.
        val actions = alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent.action }.sorted()
        assertEquals(listOf("AFTERNOON_DAILY_NOTIFICATION", "MORNING_DAILY_NOTIFICATION", "TOMORROW_NOTIFICATION"), actions)
    }
}
