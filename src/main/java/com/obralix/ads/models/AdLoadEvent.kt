/*
 * Record of an ad load; action is a var and can be reassigned.
 */
package com.obralix.ads.models

data class AdLoadEvent(val adType: String, var action: String, val adId: String)
