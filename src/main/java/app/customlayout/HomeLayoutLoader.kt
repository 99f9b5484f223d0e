/*
 * Reads the saved home-section list from the "PREF_LIST_VIEW_HOME" preference as a SubViewHome
 * array, logging any exception during reading or parsing and returning null instead of throwing.
 */
package app.customlayout

import com.google.gson.Gson
import android.content.Context
import app.di.AppServices
import logging.AppLogger
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.custom_layout_home.SubViewHome

class HomeLayoutLoader(private val mContext: Context) {
    val context: Context get() = mContext
    val preferences: PreferencesHelper = AppServices.getInstance().getPreferencesHelper(mContext)

    fun loadHomes(): Array<SubViewHome>? {
        return try {
            val listHome = preferences.getString("PREF_LIST_VIEW_HOME", "")
            // Uses an array class, so no list type token is needed.
            Gson().fromJson(listHome, Array<SubViewHome>::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
    }
}
