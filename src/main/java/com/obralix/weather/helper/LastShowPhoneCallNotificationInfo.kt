/*
 * Holds a summary and a temperature in each unit; getTemp returns the one its argument picks,
 * whatever isCelsiusFormat says.
 */
package com.obralix.weather.helper

class LastShowPhoneCallNotificationInfo(
    private val temperatureF: Long,
    private val temperatureC: Long,
    val isCelsiusFormat: Boolean,
    val summary: String
) {
    fun getTemp(celsius: Boolean): Long {
        return if (celsius) temperatureC else temperatureF
    }
}
