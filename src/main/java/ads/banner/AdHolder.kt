package ads.banner

/** Told what happens to a wrapper's ad: loaded, closed (clicked away) or failed. */
abstract class AdHolder {
    open fun onAdLoaded() {}
    open fun onAdClosed() {}
    open fun onAdFailed() {}
    open fun onBackPressed() {}
}
