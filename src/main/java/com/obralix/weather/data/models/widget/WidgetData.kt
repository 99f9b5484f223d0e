/*
 * Bundles one widget's id, its optional address and weather, and a flag for showing next/back
 * buttons.
 */
package com.obralix.weather.data.models.widget

import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity

data class WidgetData(
    val appWidgetId: Int,
    val address: Address?,
    val weatherEntity: WeatherEntity?,
    val canShowNextBackBtn: Boolean
)
