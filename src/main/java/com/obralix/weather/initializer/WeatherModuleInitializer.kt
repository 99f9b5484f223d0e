/*
 * Starts PlatformServices, then NorteRioManager with the application context and a fixed app id,
 * and returns the manager. ApplicationModulesInitializer depends on this initializer, so both are
 * set up before it runs.
 */
package com.obralix.weather.initializer

import android.content.Context
import app.core.PlatformServices
import androidx.startup.Initializer
import app.norterio.NorteRioManager

/**
 * Initializes the platform services and the weather SDK manager.
 */
class WeatherModuleInitializer : Initializer<Any> {

  override fun dependencies(): List<Class<out Initializer<*>>> = ArrayList()

  override fun create(context: Context): Any {
    PlatformServices.init(context)
    NorteRioManager.getInstance().initWithAppId(context.applicationContext, "com.wftab.weather.forecast")
    return NorteRioManager.getInstance()
  }
}
