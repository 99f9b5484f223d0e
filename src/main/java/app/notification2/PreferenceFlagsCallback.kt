/*
 * Decides whether a permission request is needed and passes that Boolean to callback: true when p1
 * is true or any of seven notification or lock-screen preferences is on.
 */
package app.notification2

import android.content.Context
import app.di.AppServices

// Reports whether the permission request is needed, also when any background feature is enabled.
internal class PreferenceFlagsCallback(private val context: Context,
    private val callback: (Any?) -> Unit) : Function1<Boolean, Unit> {
  @Suppress("NOTHING_TO_INLINE")
  override fun invoke(p1: Boolean): Unit {
    val helper = AppServices.instance.getPreferencesHelper(context)

                // The || chain short-circuits, so p1 = true answers true without reading any flag,
                // while p1 = false with every flag off answers false.
                val isNeedRequestPermission = p1 || helper.isOngoingNotificationEnable || helper.isDailyNotificationEnable ||
                        helper.isTomorrowNotificationEnable || helper.isLockScreenEnable || helper.isBadWeatherWarningEnable2 ||
                        helper.isWeatherNewsEnable || helper.isRealtimeNotificationEnable

                callback(isNeedRequestPermission)

  }
}
