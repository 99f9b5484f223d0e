package weatherpage

import android.os.Bundle
import app.di.AppServices
import app.state.AnalyticsHelper
import com.obralix.weather.BaseApplication

/** Where an ad-related event happened. */
enum class AdPageEnum(val pageName: String) { PAGE_HOME("home") }

/** What the ad-related event is about. */
enum class AdEventType(val typeName: String) { DIALOG_ADD_WIDGET("dialogAddWidget") }

/** Tracking of ad-related views and clicks, and the counts of views shown. */
object AdTrackingHelper {
    /** Logs [action] on [type] at [page], e.g. "home_dialogAddWidget_click"; [adUnit] and [extra] go along when given. */
    @JvmStatic
    fun trackAdvertiseEvent(page: AdPageEnum, type: AdEventType, action: String, adUnit: String?, extra: String?) {
        val params = Bundle().apply {
            adUnit?.let { putString("ad_unit", it) }
            extra?.let { putString("extra", it) }
        }
        AnalyticsHelper.logEvent("${page.pageName}_${type.typeName}_$action", params, true)
    }

    /** Adds one to the count of views shown kept under [key]. */
    @JvmStatic
    fun incrementShownViewCount(key: String) {
        val helper = AppServices.getPreferencesHelper(BaseApplication.instance ?: return)
        helper.putInt(helper.preferences.getInt(key, 0) + 1, key)
    }
}
