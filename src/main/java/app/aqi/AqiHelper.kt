package app.aqi

import android.content.Context
import app.airquality.AirQualityLevel
import com.weather.airquality.models.aqi.detail.bz.HealthRecommendations

/** Describes an AQI value for people: the advice of its level. */
object AqiHelper {
    /** The advice of the level of this AQI; the level's description stands for every group. */
    @JvmStatic
    fun getAqiInfo(context: Context, aqi: Int): HealthRecommendations {
        val text = context.getString(AirQualityLevel.fromPm25(aqi.toDouble()).descriptionRes)
        return HealthRecommendations().apply {
            generalPopulation = text
            children = text
            elderly = text
            pregnantWomen = text
            lungDiseases = text
            active = text
            heartDiseases = text
        }
    }
}
