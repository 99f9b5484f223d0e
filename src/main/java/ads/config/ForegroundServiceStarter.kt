/*
 * Starts a service in the foreground from a Runnable, unless the context is an Activity that is
 * finishing or destroyed. If an unexpected error occurs, it removes the widget entry keyed by
 * notificationId and refreshes that widget.
 */
package ads.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import logging.AppLogger
import app.widget2.WidgetMapping
import app.widget2.WidgetUtils

class ForegroundServiceStarter(
    val context: Context,
    val intent: Intent,
    val notificationId: Int
) : Runnable {

    override fun run() {
        try {
            if (context is Activity
                && (context.isFinishing || context.isDestroyed)
            ) {
                AppLogger.e("Activity is finishing")
                return
            }
            // Failures from startForegroundService are caught and logged here, so they never reach
            // the cleanup in the outer catch.
            try {
                ContextCompat.startForegroundService(context, intent)
            } catch (e1: Exception) {
                AppLogger.e("Failed to start foreground service: " + e1.message)
            }
        } catch (e: Exception) {
            // The mapping key is the decimal string of notificationId. For example, id 42 removes
            // the entry "42".
            AppLogger.d(e)
            WidgetMapping.widgetList.remove(notificationId.toString())
            WidgetUtils.refreshWidgetId(context, notificationId)
        }
    }
}
