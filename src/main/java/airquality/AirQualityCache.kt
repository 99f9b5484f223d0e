package airquality

import android.annotation.SuppressLint
import android.content.Context
import android.util.Pair
import app.airquality.AirQualityService
import app.aqi.AqiRequest
import app.aqi.data.AqiDataHelper
import app.prefs.SettingsStore
import app.prefs.SnapshotRecord
import app.utils.PreferenceReader
import com.weather.airquality.models.aqi.AqiAllData

/**
 * The air-quality module: its settings and services (set by AirQualityModuleInitializer) and the
 * requests of one location's AQI data, keyed by its coordinates.
 */
class AirQualityCache private constructor() {
    lateinit var context: Context
    lateinit var settingsStore: SettingsStore
    lateinit var service: AirQualityService

    /** The AQI standard: 0 US EPA, otherwise the China (WHO) scale. */
    @JvmField
    var aqiIndex = 0

    /** Stale cached data stays usable while it still holds a forecast hour from now. */
    @JvmField
    var enabled = false

    /** The module's own subscriptions. */
    val aqiRequest = AqiRequest()

    /** The hidden test setting: requests then answer with the sample data filled with the address. */
    fun isTestMode(): Boolean = PreferenceReader.getBoolean(context, "ENABLE_TEST_AIR_QUALITY", false)

    /** The test setting under the name the detail screen reads: only then does a request carry the place (its testModel). */
    val isReady: Boolean get() = isTestMode()

    /**
     * Loads the AQI data of a place (cache first, then the server) into the callback. The returned
     * request lets the caller detach its callback.
     */
    fun requestAqi(
        latitude: Double,
        longitude: Double,
        timeZoneOffset: Int,
        forceUpdate: Boolean,
        testModel: SnapshotRecord?,
        callback: AirQualityCallback?
    ): AqiDataHelper {
        val helper = AqiDataHelper(context, aqiRequest, callback, service)
        helper.request(latitude, longitude, locationKey(latitude, longitude), timeZoneOffset, forceUpdate, testModel)
        return helper
    }

    /** [requestAqi] under the name DailyNotificationService calls. */
    fun fetch(
        latitude: Double,
        longitude: Double,
        timeZoneOffset: Int,
        forceUpdate: Boolean,
        testModel: SnapshotRecord?,
        callback: AirQualityCallback?
    ): AqiDataHelper = requestAqi(latitude, longitude, timeZoneOffset, forceUpdate, testModel, callback)

    /** The cached data of a place and whether it must be refreshed. */
    fun getCachedAqiData(latitude: Double, longitude: Double): Pair<AqiAllData, Boolean> =
        AqiDataHelper(context, aqiRequest, null, service).loadCachedData(locationKey(latitude, longitude))

    companion object {
        @SuppressLint("StaticFieldLeak")
        private val INSTANCE = AirQualityCache()

        @JvmStatic
        fun getInstance(): AirQualityCache = INSTANCE

        @JvmStatic
        fun locationKey(latitude: Double, longitude: Double): Long = "$latitude $longitude".hashCode().toLong()
    }
}
