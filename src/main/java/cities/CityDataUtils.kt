package cities

import android.content.Context
import logging.AppLogger

object CityDataUtils {
    /** The UTF-8 text of res/raw/<name> (lower-cased, as resource names are), or null when absent or unreadable. */
    @JvmStatic
    fun readRawText(context: Context?, name: String): String? {
        if (context == null) return null
        val id = context.resources.getIdentifier(name.lowercase(), "raw", context.packageName)
        if (id == 0) return null
        return try {
            context.resources.openRawResource(id).bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (e: Exception) {
            AppLogger.error(e)
            null
        }
    }
}
