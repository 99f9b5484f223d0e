/*
 * Integer style constants 0 to 3, with listNotificationStyle holding all four in ascending order.
 */
package com.obralix.weather.data.models

const val STYLE_NORMAL = 0
const val STYLE_HOURLY = 1
const val STYLE_DAILY = 2
const val STYLE_DEFAULT = 3
val listNotificationStyle = listOf(STYLE_NORMAL, STYLE_HOURLY, STYLE_DAILY, STYLE_DEFAULT)
