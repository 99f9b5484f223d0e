package app.notification2

import android.content.Context
import app.di.AppServices
import app.weatherapi.GeoPlaceCallback
import logging.AppLogger
import app.utils.PreferenceReader
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.GeoPlace
import app.weather3.GeoPlaceResolver

/**
 * Localizes the unit system from the country of the given address, or from a
 * reverse geocode of its coordinates when it has no country code.
 *
 * Does nothing once the user changed the units or once the stored localized
 * rank is 2 or higher.
 */
object UnitLocalizer {
    @JvmStatic
    fun localizeUnits(context: Context, home: Address?) {
        // A null address does nothing.
        home ?: return
        if (AppServices.instance == null) AppServices.instance = AppServices()
        val prefs = AppServices.instance!!.getPreferencesHelper(context)
        if (prefs.preferences.getBoolean(
                "pref_units_user_changed", false)) return

        // Already localized at rank 2 or higher.
        val appliedRank = prefs.preferences.getInt(
            "pref_units_localized_rank", 0)
        if (appliedRank >= 2) return

        // A null or blank country code counts as missing and falls through to reverse geocoding.
        val iso2 = home.country_code?.trim().orEmpty()
        if (iso2.isNotEmpty()) {
            LocationSourceStore.applyCountryUnits(context, iso2,
                LocationSourceStore.LocationSource.MANUAL)
            return
        }

        val lat = home.latitude
        val lon = home.longitude
        // Coordinates 0,0 are treated as unset, so nothing is localized.
        if (lat == 0.0 && lon == 0.0) return

        // Reverse geocode the coordinates; KEY_USER_COUNTRY is restored afterwards.
        val appCtx = context.applicationContext
        // Read before the request. A missing key is written back as an empty string.
        val saved = PreferenceReader.getString(appCtx, "KEY_USER_COUNTRY", "")
        GeoPlaceResolver(appCtx, object : GeoPlaceCallback.Listener {
            override fun onGeoPlace(place: GeoPlace) {
                val code = place.country_code
                if (!code.isNullOrEmpty()) {
                    LocationSourceStore.applyCountryUnits(appCtx, code,
                        LocationSourceStore.LocationSource.MANUAL)
                }
                // Restored on success even when the result has no country code.
                PreferenceReader.putString(appCtx, "KEY_USER_COUNTRY", saved)
            }
            override fun onError() {
                AppLogger.logMessage("ManualLocationUnitLocalizer reverse-geocode failed: ")
                PreferenceReader.putString(appCtx, "KEY_USER_COUNTRY", saved)
            }
        }).requestGeocode(lat, lon)
    }
}
