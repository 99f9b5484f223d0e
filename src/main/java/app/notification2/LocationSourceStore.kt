/*
 * Picks metric or imperial units from a country code and writes all five unit preferences plus the
 * source's rank in one edit; save and saveLocationSource just forward to applyCountryUnits.
 * Nothing is written once pref_units_user_changed is true, and a source writes only when its rank
 * beats the stored one.
 */
package app.notification2

import android.content.Context
import androidx.core.content.edit
import app.di.AppServices
import com.obralix.weather.data.models.Precipitation
import com.obralix.weather.data.models.Pressure
import com.obralix.weather.data.models.VisibilityUnit
import com.obralix.weather.data.models.WindSpeed
import java.util.Locale

/**
 * Sets the unit system from the country of a location, unless the user changed the units or a
 * source of the same or higher rank already set them ("pref_units_localized_rank").
 */
object LocationSourceStore {
    enum class LocationSource(val rank: Int) { IP(1), GPS(2), MANUAL(2) }

    private val IMPERIAL_COUNTRIES = setOf("US", "LR", "MM")

    @JvmStatic
    fun save(context: Context, countryCode: String?, source: LocationSource) =
        applyCountryUnits(context, countryCode, source)

    @JvmStatic
    fun saveLocationSource(context: Context, countryCode: String?, source: LocationSource) =
        applyCountryUnits(context, countryCode, source)

    @JvmStatic
    fun applyCountryUnits(context: Context, countryCode: String?, source: LocationSource) {
        // Trimming and uppercasing with Locale.US make " us" match "US"; null or blank codes
        // return before any preference is read.
        val iso2 = countryCode?.trim()?.uppercase(Locale.US)
        if (iso2.isNullOrEmpty()) return
        if (AppServices.instance == null) AppServices.instance = AppServices()
        val prefs = AppServices.instance!!.getPreferencesHelper(context).preferences
        if (prefs.getBoolean("pref_units_user_changed", false)) return
        // Example: with stored 0, IP (1) writes; a later GPS (2) beats 1 and writes; then MANUAL
        // (2) stops, since 2 >= 2, and so would IP.
        if (prefs.getInt("pref_units_localized_rank", 0) >= source.rank) return
        val imperial = iso2 in IMPERIAL_COUNTRIES
        prefs.edit {
            putBoolean("pref_temperature_unit", !imperial)
            putString("pref_wind_speed_unit", (if (imperial) WindSpeed.Mph else WindSpeed.Kmh).toString())
            putString("pref_visibility_speed_unit", (if (imperial) VisibilityUnit.Mph else VisibilityUnit.Kmh).toString())
            putString("pref_pressure_unit", (if (imperial) Pressure.inHg else Pressure.mBar).toString())
            putString("pref_precipitation_unit", (if (imperial) Precipitation.inch else Precipitation.mm).toString())
            putInt("pref_units_localized_rank", source.rank)
        }
    }
}
