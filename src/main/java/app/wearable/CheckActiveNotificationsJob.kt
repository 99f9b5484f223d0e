/*
 * Collects the notifications the app is showing, plus those queued for deletion in
 * NotificationFullScreenActivity, and sends the combined list as JSON to the wearable. The class
 * is a suspend function type, so it can be launched directly in a coroutine scope; the scope
 * argument is not used.
 */
package app.wearable

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import app.di.AppServices
import com.blankj.utilcode.util.GsonUtils
import com.google.android.gms.wearable.DataMap
import com.google.gson.Gson
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.obralix.weather.ui.notification.NotificationFullScreenActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Lấy danh sách notification đang hiển thị trong status bar
 */
class CheckActiveNotificationsJob(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()


    suspend fun run() {
        delay(5000)
        val notificationManager = context.getSystemService(android.app.NotificationManager::class.java)
        // Below API 23 the active notifications are not queried, so only the pending-deletion
        // entries are sent.
        val activeNotifications = if (Build.VERSION.SDK_INT >= 23) {
            notificationManager.getActiveNotifications().toList()
        } else {
            emptyList()
        }
        val items = activeNotifications.map {
            WearDeleteNotificationData(it.id, null, it.tag)
        }
        // Pending entries are stored as JSON strings and parsed back here; the set drops
        // duplicates as judged by WearDeleteNotificationData's equals.
        val final = (items + NotificationFullScreenActivity.pendingDeleteData.values.map {
            GsonUtils.fromJson(
                it,
                WearDeleteNotificationData::class.java
            )
        }).toMutableSet()
        Log.w(
            BaseWearableHelper.WearableHelperBase.TYPE,
            "checkActiveNotification: ${Gson().toJson(final)}"
        )
        // If cacheService is null, nothing is sent.
        AppServices.instance.cacheService?.let {
            val dataMap = DataMap().apply {
                putString(
                    "active_notifications",
                    GsonUtils.toJson(final.toList())
                )
            }
            it.sendChangeEvent(
                "/sync-active-notifications",
                dataMap,
                true
            )
        }
    }
}
