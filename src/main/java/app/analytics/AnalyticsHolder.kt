package app.analytics

/** The app's ad event switch handed to AdsManager2 at start-up. */
object AnalyticsHolder {
    @JvmField
    val listener: AdEventListener = object : AdEventListener {}
}
