package com.obralix.weather.initializer

import android.content.Context
import androidx.startup.Initializer
import app.theme.IconResolver
import com.obralix.weather.data.local.preference.PreferencesHelper

/**
 * Initializes the theme manager (default and custom background and icon themes)
 * with the initial background theme taken from preferences.
 */
class ThemeManagerInitializer : Initializer<Any> {

  override fun dependencies(): List<Class<out Initializer<*>>> = ArrayList()

  override fun create(context: Context): Any {
    val isDarkBackgroundTheme = PreferencesHelper(context).preferences.getBoolean("pref_dark_background_enable", false)
    val initialTheme = if (isDarkBackgroundTheme) 1002 else 1001
    return IconResolver.initialize(appContextGetter = { context }, signatureString = "1.71", initialTheme = initialTheme)
  }
}
