/*
 * Clears the saved address location for each widget id, then removes those ids from the JSON
 * widget-to-address mapping that WidgetMapping keeps in its preferences. The mapping is read,
 * edited and written back as one string, so every removed id is saved in a single apply.
 */
package app.widget2

import logging.AppLogger
import android.content.Context
import app.di.AppServices
import org.json.JSONObject

class WidgetDeletedTask(
    private val widgetIds: IntArray,
    private val appContext: Context
) {
    suspend fun execute() {
        // Runs for every id, whether or not it has a mapping entry.
        widgetIds.forEach { widgetId ->
            AppServices.get().getPreferencesHelper(appContext).setWidgetAddressLocation(widgetId, "")
        }
        
        val mappingPrefs = WidgetMapping.getPreferences(appContext)
        if (mappingPrefs != null) {
            try {
                // A missing key falls back to "{}", which parses to an empty object, so nothing is
                // removed and an empty object is written back.
                val mappingJson = mappingPrefs.getString("pref_widget_address_mapping", "{}")!!
                val mappingObj = JSONObject(mappingJson)
                for (widgetId in widgetIds) {
                    val widgetIdStr = widgetId.toString()
                    if (mappingObj.has(widgetIdStr)) {
                        mappingObj.remove(widgetIdStr)
                    }
                }
                val editor = mappingPrefs.edit()
                editor.putString("pref_widget_address_mapping", mappingObj.toString())
                editor.apply()
            } catch (e: Exception) {
                // A malformed stored string throws before the write, so the mapping stays as it
                // was and the error is only logged.
                AppLogger.d(e)
            }
        }
    }
}
