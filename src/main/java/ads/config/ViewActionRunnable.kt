/*
 * Runs one of four UI or service tasks, chosen by kind. Kind 0 starts WidgetsControllerService in
 * the foreground unless the Activity is finishing. Kind 1 rebuilds an activity's options menu.
 * Kind 2 runs a repeating weather refresh on a HomeSingleViewModel. Every other kind asks a
 * BaseContentLayout's parent to focus it.
 */
package ads.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import app.customlayout2.BaseContentLayout
import app.home.HomeSingleViewModel
import logging.AppLogger
import com.obralix.weather.services.WidgetsControllerService

// Runs the task selected by kind on the given target
class ViewActionRunnable(val widget: Any, val kind: Int) : Runnable {

    override fun run() {
        val obj = widget
        when (kind) {
            0 -> {
                val context = obj as Context
                try {
                    val intent = Intent(context, WidgetsControllerService::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Starting from a finishing or destroyed Activity is skipped. Start failures
                    // are logged, and other errors print a stack trace.
                    if (context is Activity
                        && (context.isFinishing || context.isDestroyed)
                    ) {
                        AppLogger.e("Activity is finishing")
                        return
                    }
                    try {
                        ContextCompat.startForegroundService(
                            context,
                            intent
                        )
                    } catch (e: Exception) {
                        AppLogger.e("Failed to start foreground service: " + e.message)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                val context = obj as ComponentActivity
                context.invalidateOptionsMenu()
            }
            2 -> {
                val context = obj as HomeSingleViewModel
                // The refresh repeats only while an address is focused. Once focusedAddress is
                // null, no new post is made and the loop stops.
                context.focusedAddress?.let { address ->
                    context.fetchWeatherData(address)
                    with(context.mainHandler) {
                        // Every pending callback on mainHandler is cleared before the next refresh
                        // is posted 900000 ms (15 minutes) ahead. This keeps a single pending
                        // refresh at a time.
                        removeCallbacksAndMessages(null)
                        postDelayed(ViewActionRunnable(context, 2), 900000L)
                    }
                }
            }
            else -> {
                val context = obj as BaseContentLayout<*>
                (context.parent as? ViewGroup)?.requestChildFocus(context, context)
            }
        }
    }
}
