package com.obralix.ads.models

/** The outcome (AdResult) of showing an ad of a type, with the ad unit id shown. */
data class AdShowedEvent(val adType: String, var result: String, val adId: String)
