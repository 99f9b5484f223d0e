package app.notification2

import android.content.Context
import app.di.AppServices
import com.obralix.weather.helper.realtimenotification.RealtimeNotificationWorker

/**
 * kind 0 needs a Context, and any other kind a RealtimeNotificationWorker. A mismatched target
 * makes the cast throw.
 */
class PermissionWorkerSupplier(val target: Any, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> PermissionUtils.canUseFullScreenIntent2(target as Context)
            else -> {
                val context = (target as RealtimeNotificationWorker).applicationContext
                AppServices.get().getPreferencesHelper(context)
            }
        }
    }

}
