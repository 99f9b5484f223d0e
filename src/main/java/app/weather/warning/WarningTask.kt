/*
 * Runs one of three actions chosen by kind. Kind 0 gets the preferences helper for a worker's
 * context, kind 2 returns the target as the application, and any other kind runs the home
 * fragment's activity startup queue.
 */
package app.weather.warning

import app.di.AppServices
import app.home.HomeFragment
import com.obralix.weather.AbsLifeCycleApplication
import com.obralix.weather.helper.weatherwarning.BadWeatherWarningNotificationWorker

class WarningTask(private val target: Any?, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // A target of the wrong type for its kind throws ClassCastException.
            val worker = target as BadWeatherWarningNotificationWorker
            AppServices.instance.getPreferencesHelper(worker.applicationContext)
        }
        2 -> target as AbsLifeCycleApplication
        else -> {
            ((target as HomeFragment).mainActivity)?.runStartupQueue()
            Unit
        }
    }
}
