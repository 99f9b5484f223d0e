/*
 * Starts LockScreenService as a foreground service and passes showLogEvent as the
 * EXTRA_SHOW_LOG_EVENT extra. The start is skipped when the context is an Activity that is
 * finishing or destroyed.
 */
package ads.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import logging.AppLogger
import androidx.core.content.ContextCompat
import com.obralix.weather.services.LockScreenService

class StartForegroundServiceRunnable(
    private val context: Context,
    private val showLogEvent: Boolean
) : Runnable {
    override fun run() {
        try {
            val intentService =
                Intent(context, LockScreenService::class.java)
            intentService.putExtra(
                "EXTRA_SHOW_LOG_EVENT",
                showLogEvent
            )
            intentService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (context is Activity) {
                val activity = context
                if (activity.isFinishing || activity.isDestroyed) {
                    AppLogger.error("Activity is finishing")
                    return
                }
            }

            try {
                // A failed start is only logged, so whoever posts this runnable is not
                // interrupted.
                ContextCompat.startForegroundService(context, intentService)
            }
            catch (e: Exception) {
                AppLogger.error("Failed to start foreground service: ${e.message}")
            }

        } catch (e: Exception) {
            // The outer catch covers building the intent and the activity checks, and it only
            // prints the stack trace.
            e.printStackTrace()
        }
    }
}
