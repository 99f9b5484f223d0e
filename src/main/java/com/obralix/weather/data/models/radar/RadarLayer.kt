/*
 * Holds a title, a layer key string and an integer icon for one radar layer.
 */
package com.obralix.weather.data.models.radar

data class RadarLayer(val title: String, val layer: String, val icon: Int)
