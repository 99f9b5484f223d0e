package weatherpage

import android.content.Context
import app.di.AppServices

/** Widget flags kept in the app preferences. */
class WidgetPreferencesHelper private constructor(context: Context) {
    private val helper = AppServices.instance.getPreferencesHelper(context.applicationContext)

    /** Set once a home-screen widget of the app has been seen placed. */
    var isHasWidgetPlaced: Boolean
        get() = helper.preferences.getBoolean("PREF_HAS_WIDGET_PLACED", false)
        set(value) = helper.putBoolean("PREF_HAS_WIDGET_PLACED", value)

    companion object {
        @Volatile
        private var instance: WidgetPreferencesHelper? = null

        @JvmStatic
        fun getInstance(context: Context): WidgetPreferencesHelper =
            instance ?: synchronized(this) { instance ?: WidgetPreferencesHelper(context).also { instance = it } }
    }
}
