package com.obralix.weather.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di.AppServices
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.google.gson.Gson

/**
 * Delete intent of the app's notifications: when the user dismisses one on the phone, the
 * dismissal (id, type and address tag as JSON) is passed on so the wear copy goes too.
 */
class NotificationCancelReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val json = intent?.getStringExtra("extra_notification_delete_data") ?: return
        val data = try {
            Gson().fromJson(json, WearDeleteNotificationData::class.java)
        } catch (e: Exception) {
            null
        } ?: return
        if (AppServices.instance == null) AppServices.instance = AppServices()
        AppServices.instance!!.cacheService?.deleteNotificationOnWear(data)
    }
}
