/*
 * Fills the AppServices singleton at startup with the preferences helper, the weather data
 * sources, the wearable helper used as cacheService and the app setting manager. androidx.startup
 * runs the three listed initializers first, so NorteRioManager, the air quality cache and the
 * theme manager are ready beforehand.
 */
package com.obralix.weather.initializer

import android.content.Context
import app.di.AppServices
import app.wearable.AppSettingManager
import app.wearable.WearableHelper
import androidx.startup.Initializer
import app.weather.network.MoreAppsApi
import app.weather.network.MoreAppsApiHolder
import app.weather.network.WeatherAlertApi
import app.weather.network.WeatherAlertApiHolder
import app.weather.network.WeatherDataSources
import com.obralix.weather.data.local.preference.PreferencesHelper

/**
 * Registers the application-wide services held by [AppServices]:
 * PreferencesHelper, the weather data sources and the cache service.
 */
class ApplicationModulesInitializer : Initializer<Any> {

  override fun dependencies(): List<Class<out Initializer<*>>> =
    listOf(
      WeatherModuleInitializer::class.java,
      AirQualityModuleInitializer::class.java,
      ThemeManagerInitializer::class.java
    )

  override fun create(context: Context): Any {
    AppServices.getInstance().apply {

      //--------------Services------------------
      val applicationContext = context.applicationContext
      // Must be assigned before WeatherDataSources below, which reads it with !!.
      preferencesHelper = PreferencesHelper(applicationContext)
      //---------Datasource-----------------
      val moreAppsApi: MoreAppsApi = MoreAppsApiHolder.moreAppsApi
      val alertApi: WeatherAlertApi = WeatherAlertApiHolder.alertApi
      appService = WeatherDataSources(moreAppsApi, alertApi, preferencesHelper!!)

      val service = WearableHelper(applicationContext)
      cacheService = service
      // The listener is registered only after the helper is stored as cacheService, which
      // WeatherWarningHelper uses for wearable deletes.
      service.addClientListener()
      appSettingManager = AppSettingManager(applicationContext)
    }
    // AQI cache and ThemeManager are initialized by their own module initializers
    return AppServices.getInstance()
  }
}
