/*
 * Holds hours, minutes and seconds as separate, unchecked integers.
 */
package com.obralix.weather.data.models

data class TimeModel(
    val hours: Int,
    val minutes: Int,
    val seconds: Int
)
