/*
 * Pairs an address with its weather, which may be null.
 */
package com.obralix.weather.data.models

import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity

data class WeatherData(val address: Address, val weatherEntity: WeatherEntity?)
