/*
 * Decides which of an address's built warnings are actually notified, then shows them. It returns
 * early when isShown(requestId) is false, when warnings are disabled, or when the address is not a
 * warning address; the last two cases still hand warnings and aqiData to callback. Otherwise the
 * warnings are cached per address in WeatherWarningHelper and optionally filtered by the user's
 * selected WarningTypes. Each type is then throttled per address through the weather_warning_flag
 * preferences, which hold an expiry time, a level and a last value. Every exit path ends with
 * unmarkShown(requestId).
 */
package app.weather.warning

import app.weather.warning.WarningNotifier.isShown
import app.weather.warning.WarningNotifier.unmarkShown
import app.weather.warning.WarningNotifier.showNotifications
import app.weather.warning.WarningStateStore.stateKey
import app.weather.warning.WarningStateStore.levelKey
import app.weather.warning.WarningStateStore.lastValueKey
import android.content.Context
import android.util.Log
import app.di.AppServices
import app.notification2.WeatherUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obralix.weather.BaseApplication
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WarningType
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.weather.airquality.models.aqi.AqiAllData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import logging.AppLogger

/**
 * filterEnabled decides whether selectedWarningTypes limits which types may show; logMessage is
 * only logged.
 */
class WarningNotifyTask2(
    private val requestId: String?,
    private val callback: ((ArrayList<WarningMessage>, AqiAllData?) -> Unit)?,
    private val warnings: ArrayList<WarningMessage>,
    private val aqiData: AqiAllData?,
    private val application: BaseApplication,
    private val addressId: Long,
    private val logMessage: String,
    private val filterEnabled: Boolean
) : Runnable {

    override fun run() {
        val context = application
        if (!isShown(requestId)) {
            unmarkShown(requestId)
            return
        }
        if (!WeatherWarningHelper.isWeatherWarningEnable()) {
            Log.e("WeatherWarningHelper", "Weather warning notification is disable")
            // Clears the cached messages for every address, not only this one.
            WeatherWarningHelper.warningMessagesByAddressId?.clear()
            if (isShown(requestId)) {
                callback?.invoke(warnings, aqiData)
            }
            unmarkShown(requestId)
            return
        }

        val preferencesHelper = AppServices.instance.getPreferencesHelper(context)
        if (!WeatherWarningHelper.isWeatherWarningAddress(addressId)) {
            Log.d("WeatherWarningHelper", "$addressId is not warning address. Bad warning address id = ${preferencesHelper.badWeatherWarningAddressIds}")
            if (isShown(requestId)) {
                callback?.invoke(warnings, aqiData)
            }
            unmarkShown(requestId)
            return
        }

        if (WeatherWarningHelper.warningMessagesByAddressId == null) {
            WeatherWarningHelper.warningMessagesByAddressId = HashMap()
        }
        // The whole warnings list is cached before filtering, so the cache and callback see every
        // built warning, not just the notified ones.
        WeatherWarningHelper.warningMessagesByAddressId!![addressId] = warnings

        Log.d("WeatherWarningHelper", logMessage)
        Log.d("WeatherWarningHelper", "Start filter messages can show...")
        // typeSet maps type names to types. Null means no filtering, while a missing preference
        // yields an empty map that blocks every message.
        val typeSet = if (filterEnabled) {
            val jsonListType = preferencesHelper.selectedWarningTypes
            val warningTypeList = mutableListOf<WarningType>()
            val typeList = if (jsonListType != null) {
                val type = object : TypeToken<ArrayList<WarningType?>?>() {}.type
                Gson().fromJson<ArrayList<WarningType?>?>(jsonListType, type)
            } else null
            typeList?.let { warningTypeList.addAll(it.filterNotNull()) }
            warningTypeList.associateBy { it.name }
        } else null

        if (isShown(requestId)) {
            callback?.invoke(warnings, aqiData)

            val listToSend = arrayListOf<WarningMessage>()
            for (msg in warnings) {
                // A type never flagged for this address may always show. Once flagged, it shows
                // again if its level rose, if its value rose (never for AQI), or if its stored
                // expiry has passed. For example, stored level 2 and new level 3 shows at once;
                // the same level with UV 6 after 5 also shows.
                val canShow = run {
                    val allow = typeSet == null || typeSet.containsKey(msg.messageType.name)
                    if (!allow) return@run false

                    val type = msg.messageType
                    val currentLevel = msg.level
                    val currentValue = msg.value

                    val key = stateKey(addressId, type)
                    val prefs = context.getSharedPreferences("weather_warning_flag", Context.MODE_PRIVATE)
                    if (prefs.contains(key)) {
                        val prevLevel = prefs.getInt(levelKey(key), 0)
                        val isHigherLevel = currentLevel > prevLevel
                        if (isHigherLevel) {
                            AppLogger.e("New Level, force show notification. ${type.name}: Level $prevLevel to $currentLevel")
                            return@run true
                        }
                        val prevValueStr = prefs.getString(lastValueKey(key), null)
                        // AQI is only shown again once its flag has expired
                        val isValueIncreased = if (type == WarningType.AQI_INDEX) false else {
                            if (prevValueStr.isNullOrEmpty()) false
                            else WeatherUtils.normalizeNumber(currentValue.toString()).toFloat() > WeatherUtils.normalizeNumber(prevValueStr).toFloat()
                        }
                        if (isValueIncreased) return@run true
                        val expiryTime = prefs.getLong(key, -1L)
                        // With the same level and no higher value, the message waits until the
                        // expiry saved at its last showing has passed.
                        return@run expiryTime < System.currentTimeMillis()
                    }
                    true
                }

                if (!canShow) {
                    Log.d("WeatherWarningHelper", "${msg.messageType.name} is not expired")
                    continue
                }

                listToSend.add(msg)
                val type = msg.messageType
                val level = msg.level
                val value = msg.value
                // Each shown message resets its flag to expire three hours ahead; a flag saved at
                // 12:00 blocks the same level and value until 15:00.
                val ttl = System.currentTimeMillis() + 10800000L // 3 hours

                val state = type.name
                val sdfLog = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
                val expireCal = Calendar.getInstance().apply { timeInMillis = ttl }
                val expireStr = sdfLog.format(expireCal.time)

                AppLogger.log("Save flag warning for $state state. AddressId = $addressId.\nExpire time: $expireStr")
                val editor = context.getSharedPreferences("weather_warning_flag", Context.MODE_PRIVATE).edit()
                // The expiry, level and value entries all derive from this one stateKey, so the
                // next run reads them back as a set.
                val key = stateKey(addressId, type)
                editor.putLong(key, ttl).apply()
                editor.putInt(levelKey(key), level).apply()
                editor.putString(lastValueKey(key), value.toString()).apply()
            }

            // Receives the filtered list together with the full warnings list, and is called even
            // when listToSend is empty.
            showNotifications(listToSend, warnings)
        }

        unmarkShown(requestId)
    }
}
