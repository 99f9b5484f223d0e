/*
 * Serves as a lazy initializer: when invoked, it creates the shared AppServices instance if none
 * exists, then asks it for a preferences helper built from the owner's service or context, chosen
 * by kind.
 */
package weather.widget

import app.di.AppServices
import app.lockscreen.LockScreenView
import app.permission.DailyWeatherNewsPopup

/**
 * Resolves the preferences helper for the owner selected by [kind].
 */
class PreferencesLazyInitializer(
    private val owner: Any,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            if (AppServices.instance == null) AppServices.instance = AppServices()
            AppServices.instance!!.getPreferencesHelper((owner as WidgetPreferences).context)
        }
        1 -> {
            if (AppServices.instance == null) AppServices.instance = AppServices()
            AppServices.instance!!.getPreferencesHelper((owner as DailyWeatherNewsPopup).service)
        }
        else -> {
            // Any kind other than 0 or 1 casts owner to LockScreenView, so a mismatched owner
            // throws ClassCastException.
            if (AppServices.instance == null) AppServices.instance = AppServices()
            AppServices.instance!!.getPreferencesHelper((owner as LockScreenView).service)
        }
    }
}
