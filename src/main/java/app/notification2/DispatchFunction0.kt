/*
 * Wraps three zero-argument actions as one Function0 chosen by kind: 0 finishes a
 * HomeBackgroundPermissionUi update and returns Unit, 1 returns a ScreenTracker for the lock
 * popup, and every other kind returns the address DAO for a worker's context.
 */
package app.notification2

import app.analytics.ScreenTracker
import app.permission.LockScreenController
import app.norterio.NorteRioManager
import com.obralix.weather.helper.dailynotification.DailyTomorrowNotificationWorker

// Runs one of several deferred actions, selected by kind.
internal class DispatchFunction0(private val target: Any?, private val kind: Int) : Function0<Any?> {
  @Suppress("NOTHING_TO_INLINE")
  override fun invoke(): Any? = when (kind) {
    0 -> {(target as HomeBackgroundPermissionUi).finishUpdate();
      Unit
    }
    1 -> {(target as LockScreenController).popupName.let { popupName -> ScreenTracker("lock", popupName) }}
    else -> {(target as DailyTomorrowNotificationWorker).applicationContext.let { context -> NorteRioManager.getInstance().getDao(context) }}
  }
}
