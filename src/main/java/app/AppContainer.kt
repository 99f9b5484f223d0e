package app

import android.content.Context
import app.di.AppServices
import com.obralix.weather.data.local.preference.PreferencesHelper
import provider.WeatherProvider

/**
 * Settings entry point for views and dialogs: hands out the shared PreferencesHelper of AppServices,
 * which also reads the remote flags these screens ask for.
 */
class AppContainer {
    fun remoteConfig(context: Context): PreferencesHelper = AppServices.getInstance().getPreferencesHelper(context)

    /** Null until some caller has created the helper with a context. */
    fun remoteConfigOrNull(): PreferencesHelper? = AppServices.getInstance().preferencesHelper

    /** The dialogs' prompt settings over the shared preferences; null like remoteConfigOrNull. */
    fun getProvider(context: Context) = WeatherProvider(remoteConfig(context))
    fun getWeatherProviderFor(context: Context) = getProvider(context)
    val currentProvider get() = remoteConfigOrNull()?.let { WeatherProvider(it) }
    val weatherProvider get() = currentProvider

    companion object {
        @JvmStatic
        val instance = AppContainer()
        val get: AppContainer get() = instance
    }
}
