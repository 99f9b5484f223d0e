package warning

import com.obralix.norterio.models.weather.WeatherEntity
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.weather.airquality.models.aqi.AqiAllData

/**
 * Event-bus event: the bad-weather warnings of an address were checked again; carries the new
 * messages, the air quality data they used and, when known, the weather entity.
 */
class WarningMessageChangedEvent @JvmOverloads constructor(
    val addressId: Long,
    val messages: List<WarningMessage>?,
    val aqiData: AqiAllData?,
    val weatherEntity: WeatherEntity? = null
)
