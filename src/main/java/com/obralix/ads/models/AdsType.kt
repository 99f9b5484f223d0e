package com.obralix.ads.models

/** Ad placements; value is the placement's key in the ads id config JSON. */
enum class AdsType(val value: String) {
    BANNER_BOTTOM("banner_bottom"),
    BANNER_EXIT_DIALOG("banner_exit_dialog"),
    BANNER_EMPTY_SCREEN("banner_empty_screen"),
    BANNER_NEWS_DIALOG("banner_news_dialog"),
    NATIVE_AD_DIALOG("native_ad_dialog"),
    INTERSTITIAL("interstitial"),
    INTERSTITIAL_OPA("interstitial_opa"),
    INTERSTITIAL_GIFT("interstitial_gift"),
    APP_OPEN_AD("app_open_ad")
}
