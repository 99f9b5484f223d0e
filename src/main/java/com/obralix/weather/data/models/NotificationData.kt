/*
 * Mutable holder grouping an address, weather entity, day data, a warnings list and air quality
 * data. Every field is nullable and defaults to null, except the warnings list, which starts
 * empty.
 */
package com.obralix.weather.data.models

import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.DataDay
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData

import java.util.ArrayList

data class NotificationData(
    var address: Address? = null,
    var weatherEntity: WeatherEntity? = null,
    var dataDay: DataDay? = null,
    var listWeatherWarning: ArrayList<WarningMessage>? = arrayListOf(),
    var aqiData: AqiAllData? = null
)
