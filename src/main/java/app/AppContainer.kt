package app

import android.content.Context
import app.di.AppServices
import com.obralix.weather.data.local.preference.PreferencesHelper

/**
 * Settings entry point for views and dialogs: hands out the shared PreferencesHelper of AppServices,
 * which also reads the remote flags these screens ask for.
 */
class AppContainer {
    fun remoteConfig(context: Context): PreferencesHelper = AppServices.getInstance().getPreferencesHelper(context)

    /** Null until some caller has created the helper with a context. */
    fun remoteConfigOrNull(): PreferencesHelper? = AppServices.getInstance().preferencesHelper

    companion object {
        @JvmStatic
        val instance = AppContainer()
        val get: AppContainer get() = instance
    }
}
