/*
 * Immutable record of one ad click: ad type, screen name and duration.
 */
package com.obralix.ads.models

data class AdClickedEvent(
    val adType: String,
    val screenName: String,
    val duration: Int
)
