package weathercallback

/** Results of a WeatherFetcher request, by address id. */
interface WeatherFetchListener {
    fun onGetWeatherSuccess(addressId: Long, message: String?)

    fun onGetWeatherError(addressId: Long, errorMessage: String?)

    /** A fresh fetch was needed while the device is offline (the error follows). */
    fun onNoInternet(addressId: Long) {}
}
