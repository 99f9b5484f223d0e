/*
 * Gates weather-warning notifications. It logs and returns early unless an application instance
 * exists, notification permission is granted and isBadWeatherWarningEnable2 is true; a null
 * preferences helper counts as disabled.
 */
package app.weather.warning

import android.util.Log
import app.di.AppServices
import app.notification2.PermissionUtils
import com.obralix.weather.BaseApplication

class FrequencyCheckRunnable : Runnable {
    override fun run() {
        val context = BaseApplication.instance
        val enabled = context != null &&
                PermissionUtils.isNotificationPermissionGranted(context) &&
                AppServices.instance.preferencesHelper?.isBadWeatherWarningEnable2 == true
        if (!enabled) {
            Log.e("WeatherWarningHelper", "FreqCheckWeatherWarningHandler: Weather warning notification is disable")
            return
        }
        WarningNotifier.shownIds
    }
}
