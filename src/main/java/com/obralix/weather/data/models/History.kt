/*
 * Record with id, uuid and creation time; only the title can change.
 */
package com.obralix.weather.data.models

data class History(
    val id: Int,
    val uuid: String,
    var title: String,
    val created: Long,
)
