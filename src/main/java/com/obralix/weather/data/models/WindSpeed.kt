/*
 * Lists five wind speed units and builds their display labels through WeatherUtils, in declaration
 * order.
 */
package com.obralix.weather.data.models

import android.content.Context
import app.notification2.WeatherUtils

enum class WindSpeed(var value: String) {
    Kmh("Kmh"),
    Mph("Mph"),
    Ms("Ms"),
    Knot("Knot"),
    Fts("Fts");

    companion object {
        fun getList(context: Context):List<String>{
            val listWindSpeeds = mutableListOf<String>()
            entries.forEach {
                // Each label's index in the result equals that entry's ordinal.
                listWindSpeeds.add(WeatherUtils.getWindSpeedUnitLabel(context, it))
            }
            return listWindSpeeds
        }
    }
}
