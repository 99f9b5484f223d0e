/*
 * Runs the app's initializer with the application context whenever this receiver gets a broadcast,
 * and does nothing when no context is given.
 */
package com.obralix.weather.receivers

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obralix.weather.BaseApplication

class BootUpReceiver : BroadcastReceiver() {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            BaseApplication.AppInitializer.initialize(context.applicationContext)
        }
    }
}
