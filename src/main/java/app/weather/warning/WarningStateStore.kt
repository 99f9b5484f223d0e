/*
 * Removes per-address warning state from the weather_warning_flag preferences. Each address and
 * warning type has a state key plus level and last-value keys derived from it.
 */
package app.weather.warning

import android.content.Context
import androidx.core.content.edit
import com.obralix.weather.helper.weatherwarning.WarningType
import logging.AppLogger
import java.util.Locale

/**
 * Handles per-address warning state persistence.
 */
object WarningStateStore {
    private val PREF_WEATHER_WARNING_FLAG = "weather_warning_flag"

    fun clearAllState(
        context: Context,
        addressList: List<Long>?
    ) {
        // Null means every address, so the whole file is cleared. An empty list changes nothing.
        if (addressList == null) {
            AppLogger.debug("clearAllState")
            context.getSharedPreferences(PREF_WEATHER_WARNING_FLAG, Context.MODE_PRIVATE)
                .edit {
                    clear()
                }
            return
        }

        if (addressList.isEmpty()) return
        AppLogger.debug("clearAllState for ${addressList.size} address")
        // Every type is reset for every address: with the three types, two addresses cost six
        // resets.
        for (type in WarningType.entries) {
            for (addressId in addressList) {
                resetState(context, addressId, type)
            }
        }
    }

    /** Saving no state (null) clears the state of every address. */
    fun saveState(context: Context, addressList: List<Long>?) = clearAllState(context, addressList)

    /**
     * Removes the state key and its _level and _last_value keys. For address 42 and UV these are
     * warning_42_uv, warning_42_uv_level and warning_42_uv_last_value. The type name is lowercased
     * with Locale.US, so the key does not change with the device language.
     */
    fun resetState(context: Context, addressId: Long, type: WarningType) {
        AppLogger.debug("Reset ${type.name} warning state")
        val editor = context.getSharedPreferences(PREF_WEATHER_WARNING_FLAG, Context.MODE_PRIVATE).edit()
        val key = stateKey(addressId, type)
        editor.remove(key).apply()
        editor.remove(levelKey(key)).apply()
        editor.remove(lastValueKey(key)).apply()
    }

    //region Key generators
    fun stateKey(addressId: Long, type: WarningType) =
        "warning_${addressId}_${type.name.lowercase(Locale.US)}"

    fun levelKey(key: String) = "${key}_level"
    fun lastValueKey(key: String) = "${key}_last_value"
    //endregion
}
