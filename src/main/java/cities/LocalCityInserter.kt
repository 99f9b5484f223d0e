package cities

import android.content.Context
import app.famous.FamousCityLoader
import app.norterio.NorteRioManager
import com.obralix.norterio.models.FamousCity
import logging.AppLogger
import java.util.Locale

/**
 * Adds the cities of the home address's country to the famous-city table, from res/raw/local_cities
 * (records as in Famous_Cities: separated by "[dev]", quoted fields separated by ';', field 1 the
 * country, 2 the city, 3 the latitude, 4 the longitude).
 */
object LocalCityInserter {
    @JvmStatic
    fun insertCities(context: Context, countryName: String) {
        val text = CityDataUtils.readRawText(context, "Local_Cities") ?: return
        val helper = NorteRioManager.getInstance().getDao(context)
        for (record in text.split("[dev]")) {
            val fields = record.split(";").map { it.replace("\"", "").trim() }
            if (fields.size < 5 || fields[1] != countryName) continue
            try {
                val city = FamousCity()
                val name = if (fields[2] == countryName) countryName else "${fields[2]}, $countryName"
                city.setAddress_name(name)
                city.setSearch_name(FamousCityLoader.normalize(name).lowercase(Locale.getDefault()))
                city.setCity_name(fields[2])
                city.setCountry_name(countryName)
                city.setLatitude(fields[3].toDouble())
                city.setLongitude(fields[4].toDouble())
                helper.insertFamousCity(city)
            } catch (ex: NumberFormatException) {
                AppLogger.error(ex)
            }
        }
    }
}
