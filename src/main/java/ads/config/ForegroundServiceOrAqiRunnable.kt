/*
 * Runs one of two deferred actions, picked by an integer kind, with both payloads passed untyped
 * and cast inside run. Kind 0 treats the payloads as a Context and an Intent and starts a
 * foreground service, unless the context is an Activity that is finishing or destroyed. Any other
 * kind treats them as a HomeFragment and AqiAllData and hands the data to the first page of the
 * fragment's pager.
 */
package ads.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.home.HomeFragment
import logging.AppLogger
import androidx.core.content.ContextCompat
import com.weather.airquality.models.aqi.AqiAllData

class ForegroundServiceOrAqiRunnable(
    private val type: Int,
    private val first: Any,
    private val second: Any
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // A payload of the wrong type throws ClassCastException on these casts, which sit
                // outside the try blocks below.
                val context = first as Context
                val it = second as Intent
                try {
                    if (context is Activity) {
                        val activity = context
                        if (activity.isFinishing || activity.isDestroyed) {
                            AppLogger.error("Activity is finishing")
                            return
                        }
                    }

                    try {
                        // A failed start is logged instead of thrown, so the thread that runs this
                        // is not interrupted.
                        ContextCompat.startForegroundService(context, it)
                    }
                    catch (e: Exception) {
                        AppLogger.error("Failed to start foreground service: ${e.message}")
                    }
                }
                catch (e: Exception) {
                    AppLogger.exception(e)
                }
            }

            else -> {
                val fragment = first as HomeFragment
                val data = second as AqiAllData
                // Nothing happens when the pager adapter or its first fragment is null.
                fragment.pagerAdapter?.firstFragment()?.showAirQuality(data)
            }
        }
    }
}
