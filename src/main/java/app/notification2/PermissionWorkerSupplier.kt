package app.notification2

import android.content.Context
import app.di.AppServices
import com.appsflyer.internal.AFd1hSDK
import com.obralix.weather.helper.realtimenotification.RealtimeNotificationWorker

/**
 * kind 0 needs a Context, 1 an AFd1hSDK, and any other kind a RealtimeNotificationWorker. A
 * mismatched target makes the cast throw.
 */
class PermissionWorkerSupplier(val target: Any, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> PermissionUtils.canUseFullScreenIntent2(target as Context)
            1 -> AFd1hSDK.b(target as AFd1hSDK)
            else -> {
                val context = (target as RealtimeNotificationWorker).applicationContext
                AppServices.get().getPreferencesHelper(context)
            }
        }
    }

}
