package weatherpage

import android.content.Context
import app.di.AppServices

/**
 * The cap on the home page's add-widget suggestion: each home view asking is counted, and the
 * suggestion may show while fewer than [MAX_SHOWN] were shown (counted under [KEY_SHOWN]).
 */
class AddWidgetDialogManager private constructor(context: Context) {
    private val helper = AppServices.getPreferencesHelper(context.applicationContext)

    /** Counts this view and tells whether the suggestion may show now. */
    val canShowViewAndIncrease: Boolean
        get() {
            helper.putInt(helper.preferences.getInt(KEY_VIEWS, 0) + 1, KEY_VIEWS)
            return helper.preferences.getInt(KEY_SHOWN, 0) < MAX_SHOWN
        }

    companion object {
        const val KEY_SHOWN = "PREF_ADD_WIDGET_DIALOG_SHOWN_COUNT"
        const val KEY_VIEWS = "PREF_ADD_WIDGET_DIALOG_VIEW_COUNT"
        const val MAX_SHOWN = 1

        @Volatile
        private var instance: AddWidgetDialogManager? = null

        @JvmStatic
        fun getInstance(context: Context): AddWidgetDialogManager =
            instance ?: synchronized(this) { instance ?: AddWidgetDialogManager(context).also { instance = it } }
    }
}
