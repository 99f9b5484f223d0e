package weatherpage

import ads.AdsManager2

/** The price floors an interstitial request may use, highest first. */
enum class AdFloorConfig { HIGH_FLOOR, MEDIUM_FLOOR }

/** The places that ask for an interstitial. */
enum class AdOrganizePageEnum { LOAD_INTERTITIAL_ON_WIDGET_SUGGESTION_SHOWN }

/** Interstitials asked for by screens rather than by the ad schedule. */
class AdShowingManager private constructor() {
    /** Whether a high-floor interstitial may wait to be shown later. */
    var enableDelayShowInterstitialHighFloor = true
        private set

    fun setEnableDelayShowInterstitialHighFloor(enable: Boolean) {
        enableDelayShowInterstitialHighFloor = enable
    }

    /** Asks for an interstitial for [page] through the floors given, none of its own; with ads off nothing is asked. */
    fun tryShowInterstitialNoFloor(floors: List<AdFloorConfig>, page: AdOrganizePageEnum) {
        val ads = AdsManager2.getInstance()
        if (ads.canShowAds()) ads.interstitialAd?.loadAd()
    }

    companion object {
        private val instance = AdShowingManager()

        @JvmStatic
        fun getInstance(): AdShowingManager = instance
    }
}
