package com.gartevia.commons.wearable.notification

import android.content.Context
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import com.gartevia.commons.wearable.WearableDataParam
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object SyncNotificationUtils {
    /**
     * Handles a "/sync-active-notifications" item from the other device: its list of
     * WearDeleteNotificationData (under ACTIVE_NOTIFICATIONS) names notifications that are gone
     * there, so their copies here are cancelled by id and tag. Items this node wrote are ignored.
     */
    @JvmStatic
    fun syncActiveNotifications(context: Context, event: DataEvent, scope: CoroutineScope, logTag: String) {
        val item = event.dataItem
        val sourceNode = item.uri.host
        val json = DataMapItem.fromDataItem(item).dataMap.getString(WearableDataParam.ACTIVE_NOTIFICATIONS) ?: return
        scope.launch {
            try {
                if (sourceNode == Tasks.await(Wearable.getNodeClient(context).localNode).id) return@launch
                val entries = Gson().fromJson(json, Array<WearDeleteNotificationData>::class.java) ?: return@launch
                val manager = NotificationManagerCompat.from(context)
                entries.forEach { manager.cancel(it.tag?.takeIf { tag -> tag.isNotEmpty() }, it.id) }
                Log.i(logTag, "syncActiveNotifications: ${entries.size}")
            } catch (e: Exception) {
                Log.w(logTag, "syncActiveNotifications failed", e)
            }
        }
    }
}
