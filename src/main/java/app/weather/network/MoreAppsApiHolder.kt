package app.weather.network

/** The more-apps service, built on first use. */
object MoreAppsApiHolder {
    @JvmStatic
    val moreAppsApi: MoreAppsApi by lazy(ApiServiceProvider())
}
