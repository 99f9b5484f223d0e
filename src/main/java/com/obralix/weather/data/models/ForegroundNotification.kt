/*
 * Immutable bundle of a notification id, channel id and name, importance, title and content.
 */
package com.obralix.weather.data.models

data class ForegroundNotification(
    val notificationId: Int,
    val channelName: String,
    val channelId: String,
    val importance: Int,
    val title: String,
    val content: String,
)
