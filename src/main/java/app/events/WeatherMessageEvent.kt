package app.events

/** An EventBus message about addresses or weather data: the change and the address it concerns, if one. */
class WeatherMessageEvent @JvmOverloads constructor(val type: WeatherEventType, var data: Any? = null) {
    @JvmField var addressId: Long? = null
}
