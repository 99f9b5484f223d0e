/*
 * Pressure units, with a helper mapping every entry in declaration order to its label from
 * WeatherUtils.
 */
package com.obralix.weather.data.models

import app.notification2.WeatherUtils

import android.content.Context

enum class Pressure(var value: String) {
    mmHg("mmHg"),
    inHg("inHg"),
    hPa("hPa"),
    mBar("mBar");

    companion object {
        fun getList(context: Context): List<String> {
            return entries.map { WeatherUtils.getPressureUnitLabel(context, it) }
        }
    }
}
