package com.obralix.firebase_events.models

import android.os.Bundle
import com.obralix.ads.models.AdRevenue

/** An ad was clicked on a screen, the given seconds after it showed. */
class ClickAdEv(val adType: String, val screenName: String, val duration: Int) {
    fun toBundle(): Bundle = Bundle().apply {
        putString("ad_type", adType)
        putString("screen_name", screenName)
        putInt("duration", duration)
    }
}

/** An ad load step (request, loaded, failed ...). */
class LoadAdEv(val adType: String, val action: String) {
    fun toBundle(): Bundle = Bundle().apply {
        putString("ad_type", adType)
        putString("action", action)
    }
}

/** The outcome of showing an ad. */
class ShowAdEv(val adType: String, val result: String) {
    fun toBundle(): Bundle = Bundle().apply {
        putString("ad_type", adType)
        putString("result", result)
    }
}

/** A paid ad impression, with the revenue, its network and the user's country. */
class PaidAdImpressionEv(val adRevenue: AdRevenue) {
    fun toBundle(): Bundle = adRevenue.toBundle().apply {
        putString("mediation_network", adRevenue.mediationNetwork)
        putString("country", adRevenue.country)
    }
}
