package com.obralix.ads.models

/** Ad unit ids per slot, as read from admob_ids.json / fan_ids.json and merged by network order. */
data class AdsId(
    var banner_bottom: List<String>? = null,
    var banner_empty_screen: List<String>? = null,
    var banner_exit_dialog: List<String>? = null,
    var banner_news_dialog: List<String>? = null,
    var native_ad_dialog: List<String>? = null,
    var interstitial: List<String>? = null,
    var interstitial_gift: List<String>? = null,
    var interstitial_opa: List<String>? = null,
    var app_open_ad: List<String>? = null,
)
