/*
 * Holds optional display preferences, such as units, formats, theme icon, background and language,
 * as a plain value type.
 */
package com.gartevia.commons.wearable

data class AppSetting(
    val temperatureFormatOption: Boolean?,
    val timeFormatOption: Boolean?,
    val dateFormatOption: String?,
    val windSpeedUnitOption: String?,
    val visibilitySpeedUnitOption: String?,
    val pressureUnitOption: String?,
    val precipitationUnitOption: String?,
    val themeIconOption: Int?,
    val themeBackgroundOption: Int?,
    val language: String?,
)
