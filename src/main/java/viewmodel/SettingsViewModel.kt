package viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel

/** Settings screens' state: which screen opened this one, and this screen's name. */
class SettingsViewModel(val context: Context) : ViewModel() {
    var sourceScreen: String? = null
    var screenName: String = ""

    fun initScreen(sourceScreen: String?, screenName: String) {
        this.sourceScreen = sourceScreen
        this.screenName = screenName
    }

    /**
     * Stores the bad-weather-warning switch and starts or stops the checks. Turning it on without
     * the notification permission stores nothing and runs onCancelled.
     */
    fun handleNotificationToggle(context: Context, isEnabled: Boolean, onCancelled: () -> Any?) {
        if (isEnabled && !app.notification2.PermissionUtils.hasNotificationPermission(context)) {
            onCancelled()
            return
        }
        app.di.AppServices.getInstance().getPreferencesHelper(context).putBoolean("PREF_BAD_WEATHER_WARNING_ENABLE_v146", isEnabled)
        app.notification2.NotificationCenter.checkEnableBadWeatherWarningNotification(2, 0, context, true)
    }
}

/** Builds SettingsViewModel with the Context. */
typealias SettingsViewModelFactory = ViewModelFactory
