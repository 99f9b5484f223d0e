/*
 * Holds one ad's revenue figures, and toBundle copies most fields into a Bundle.
 */
package com.obralix.ads.models

import android.os.Bundle
import com.google.android.gms.ads.AdValue

data class AdRevenue(
    val adUnitId: String,
    val adType: String,
    val currency: String,
    val revenue: Double
) {
    val mediationNetwork = "GOOGLE_ADMOB"
    var country = ""
    var precisionType = ""

    /**
     * Any code other than the three listed AdValue precision constants stores "UNKNOWN".
     */
    fun precisionTypeToValue(type: Int) {
        precisionType = when (type) {
            AdValue.PrecisionType.ESTIMATED -> "ESTIMATED"
            AdValue.PrecisionType.PRECISE -> "PRECISE"
            AdValue.PrecisionType.PUBLISHER_PROVIDED -> "PUBLISHER_PROVIDED"
            else -> "UNKNOWN"
        }
    }

    /**
     * mediationNetwork and country are not written; precision_type is empty unless
     * precisionTypeToValue ran first.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putString("ad_unit_id", adUnitId)
        putString("ad_type", adType)
        putString("currency", currency)
        putDouble("revenue", revenue)
        putString("precision_type", precisionType)
    }
}
