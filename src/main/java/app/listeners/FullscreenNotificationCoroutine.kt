/*
 * After a 250 ms pause, logs whether the activity may use full-screen intents and, if it may,
 * opens the notification confirm dialog with the fragment's visible duration.
 */
package app.listeners

import app.listeners.DailyTimeDialogFragment as DailyNotificationFragment

import app.base.BaseActivity
import logging.AppLogger
import app.notification2.PermissionUtils
import app.notification2.WeatherUtils
import kotlinx.coroutines.delay

class FullscreenNotificationCoroutine(
    private val activity: BaseActivity,
    private val fragment: DailyNotificationFragment
) {

    suspend fun invokeSuspend(obj: Any?) {
        delay(250)

        AppLogger.e(
            "FullscreenNotificationEnabled = " +
                PermissionUtils.canUseFullScreenIntent(activity)
        )

        // Without that permission nothing is shown; the call just ends after logging.
        if (PermissionUtils.canUseFullScreenIntent(activity)) {
            WeatherUtils.showConfirmDialog(
                activity,
                "notification",
                fragment.getVisibleDuration()
            )
        }
    }
}
