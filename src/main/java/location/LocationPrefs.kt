package location

import android.content.Context
import android.content.SharedPreferences

/** The preference file of location data (the detected "country" code). */
object LocationPrefs {
    @JvmStatic
    fun get(context: Context): SharedPreferences =
        context.getSharedPreferences("location_prefs", Context.MODE_PRIVATE)
}
