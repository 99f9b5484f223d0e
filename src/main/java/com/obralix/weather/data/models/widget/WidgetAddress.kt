/*
 * Links a fixed widget id to a mutable address id and position.
 */
package com.obralix.weather.data.models.widget

data class WidgetAddress(val widgetId: Int, var addressId: Long, var addressPosition: Int)
