/*
 * Precipitation units, each pairing a unit string with a maximum threshold, plus a helper that
 * maps them to localized labels.
 */
package com.obralix.weather.data.models

import android.content.Context

import com.obralix.weather.R

/**
 * The thresholds match each other: 2 inches times 25.4 equals 50.8 mm.
 */
enum class Precipitation(var value: String, val maxThresholdValue: Double) {
    mm("mm", 50.8),
    inch("inch", 2.0);

    companion object {
        fun getList(context: Context): List<String> {
            val list = mutableListOf<String>()
            // The list follows declaration order, so mm's label is first and inch's second.
            entries.forEach {
                var valueStr = ""
                // Enum toString returns the constant's name, so each branch matches one unit.
                when (it.toString()) {
                    mm.toString() -> {
                        valueStr = context.getString(R.string.precipitation_mm)
                    }

                    inch.toString() -> {
                        valueStr = context.getString(R.string.precipitation_inch)
                    }
                }

                list.add(valueStr)
            }
            return list
        }
    }
}
