package weather.widget

import app.services.BaseNotificationService
import com.obralix.weather.data.local.preference.PreferencesHelper

/**
 * Lazily provides the [PreferencesHelper] for the given service.
 *
 * @param context The [BaseNotificationService] instance used to obtain the preferences.
 */
class WidgetPreferences(val context: BaseNotificationService) {
    private val preferencesLazy = lazy(PreferencesLazyInitializer(this, 0))
    /**
     * The cast relies on kind 0, which resolves the helper from this object's context.
     */
    val preferences: PreferencesHelper
        get() = preferencesLazy.value as PreferencesHelper
}
