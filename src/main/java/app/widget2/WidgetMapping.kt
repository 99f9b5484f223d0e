/*
 * Holds the "widget_mapping" preferences and saves, under one key, a JSON object mapping each
 * widget id to its address id and position. WidgetDeletedTask edits the same key, so both must
 * keep its name and format in step.
 */
package app.widget2

import logging.AppLogger
import android.content.Context
import org.json.JSONObject

object WidgetMapping {
    /**
     * Filled on the first getPreferences call and reused afterwards, so later contexts are
     * ignored.
     */
    @JvmField
    var preferences: android.content.SharedPreferences? = null
    @JvmField
    val widgetList: ArrayList<Any> = ArrayList()
    
    @JvmField
    val addressIdCache: HashMap<Long, Long> = HashMap()

    @JvmStatic
    fun getPreferences(context: Context): android.content.SharedPreferences? {
        if (preferences == null) {
            preferences = context.getSharedPreferences("widget_mapping", Context.MODE_PRIVATE)
        }
        return preferences
    }

    @JvmStatic
    fun saveAddressMapping(context: Context, widgetId: Int, addressId: Long, addressPosition: Int) {
        val prefs = getPreferences(context)
        if (prefs != null) {
            try {
                val mappingJson = prefs.getString("pref_widget_address_mapping", "{}")!!
                val mappingObj = JSONObject(mappingJson)
                
                val widgetIdStr = widgetId.toString()
                val addressEntry = JSONObject()
                addressEntry.put("address_id", addressId)
                addressEntry.put("address_position", addressPosition)
                // Replaces any earlier entry for this widget; widget 7 with address 12 at position
                // 0 becomes "7":{"address_id":12,"address_position":0}.
                mappingObj.put(widgetIdStr, addressEntry)
                
                val editor = prefs.edit()
                editor.putString("pref_widget_address_mapping", mappingObj.toString())
                editor.apply()
            } catch (e: Exception) {
                // A malformed stored string throws before the write, so nothing is saved.
                AppLogger.d(e)
            }
        }
    }
}
