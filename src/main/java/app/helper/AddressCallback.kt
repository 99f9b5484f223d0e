package app.helper

/** Hears that the air quality shown for an address changed (AppServices.dataHelper). */
fun interface AddressCallback {
    fun sendChangeEvent(addressId: Long, latitude: Double, longitude: Double, timeZoneOffset: Int, data: Any?)
}
