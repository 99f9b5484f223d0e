/*
 * Encodes latitude, longitude and an offset, or an error marker with coordinates, as UTF-8 bytes
 * of semicolon-joined text, and parses them back. Each parser splits on ";" and returns null
 * unless the field count and every number format match.
 */
package com.gartevia.commons.wearable

import kotlin.Triple as SearchResult

object WearDataParamUtils {

    fun getLatLngParamData(lat: Double, lng: Double, offset: Int): ByteArray {
        return "$lat;$lng;$offset".toByteArray()
    }

    fun getErrorMessageData(lat: Double, lng: Double): ByteArray {
        return "error;$lat;$lng".toByteArray()
    }

    /**
     * Example: "12.5;-3.25;3600" gives (12.5, -3.25, 3600), while "error;1.0;2.0" yields null
     * because "error" is not a Double.
     */
    fun getLatLngFromParamData(paramData: ByteArray): SearchResult<Double, Double, Int>? {
        val stringData = paramData.toString(Charsets.UTF_8)
        val list = stringData.split(";")
        if (list.size == 3) {
            val lat = list[0].toDoubleOrNull()
            val lng = list[1].toDoubleOrNull()
            val offset = list[2].toIntOrNull()
            if (lat != null && lng != null && offset != null) {
                return SearchResult(lat, lng, offset)
            }
        }
        return null
    }

    fun getLatLngFromErrorMessage(paramData: ByteArray): Pair<Double, Double>? {
        val stringData = paramData.toString(Charsets.UTF_8)
        val list = stringData.split(";")
        // Requires exactly three fields with "error" first, whereas isErrorMessage checks only the
        // "error;" prefix.
        if (list.size == 3 && list[0] == "error") {
            val lat = list[1].toDoubleOrNull()
            val lng = list[2].toDoubleOrNull()
            if (lat != null && lng != null) {
                return Pair(lat, lng)
            }
        }
        return null
    }

    fun isErrorMessage(paramData: ByteArray): Boolean {
        val stringData = paramData.toString(Charsets.UTF_8)
        return stringData.startsWith("error;")
    }
}
