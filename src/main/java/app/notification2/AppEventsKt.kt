/*
 * Top-level helpers that start a widget query feeding an address callback chain, report
 * notification permissions and rate-dialog counters to analytics, and pick a default home address.
 * The functions that read preferences create the shared AppServices instance if it is null, so
 * they work even when nothing else has set it yet.
 */
package app.notification2

import android.app.Activity
import android.content.Context
import com.obralix.firebase_events.models.UserPropertyEv
import com.obralix.firebase_events.models._ShowRateDialogEv
import com.obralix.weather.BaseApplication
import com.obralix.norterio.models.Address
import app.di.AppServices
import app.state.AnalyticsHelper
import app.widget2.WidgetUtils

fun checkLocationAccess(context: Context,
                                         isFilterOutRemovedNotCurrent: Boolean = false,
                                         addressListener: ((address: Address?) -> Unit)? = null) {
    // The optional listener and filter flag are passed to AdWrapper, which AddressCallback wraps
    // before it goes to the widget query; this function returns nothing itself.
    WidgetUtils.queryWidgetsAsync(context, AddressCallback(context,
        AdWrapper(context, isFilterOutRemovedNotCurrent, addressListener)))
}

fun reportNotificationPermission(context: Context) {
    val hasPosting = PermissionUtils.isNotificationPermissionGranted(context)
    val hasFullScreen = PermissionUtils.canUseFullScreenIntent2(context)
    val value = buildString {
        if (hasPosting) append("noti")
        // The comma goes in only when posting is also granted, which gives "noti",
        // "notiFullScreen" or "noti,notiFullScreen"; with neither granted, no user property is
        // set.
        if (hasFullScreen) { if (isNotEmpty()) append(","); append("notiFullScreen") }
    }
    if (value.isNotEmpty())
        AnalyticsHelper.setUserProperty(UserPropertyEv("allow_notification", value))
}

fun logShowRateDialog(activity: Activity, buttonName: String) {
    if (AppServices.instance == null) AppServices.instance = AppServices()
    val appServices = AppServices.instance!!
    val preferencesHelper = appServices.getPreferencesHelper(activity)
    val showCount = preferencesHelper.preferences.getInt("pref_rate_dialog_show_count", 0)
    val showAppOpen = preferencesHelper.preferences.getInt("pref_app_opened_count", 0)
    val showRateDialogEv = _ShowRateDialogEv("home_back_3rd", showCount, showAppOpen, buttonName = buttonName)
    AnalyticsHelper.logEvent("show_rate_dialog_ev", showRateDialogEv.toBundle(),
        AnalyticsHelper.defaultConfigs.showRateDialogEvEnable)
}

@JvmName("logShowRateDialogOf")
fun Activity.logShowRateDialog(buttonName: String) = logShowRateDialog(this, buttonName)

fun setDefaultAddress(addressList: ArrayList<Address>) {
    val application = BaseApplication.instance
    if (application != null) {
        if (AppServices.instance == null) AppServices.instance = AppServices()
        val preferencesHelper = AppServices.instance!!.getPreferencesHelper(application)
        // A stored home id of zero or less counts as unset. Index 0 is chosen when current
        // location is enabled; otherwise index 1 is chosen if the list has two or more entries, so
        // a single address never becomes home here.
        if (preferencesHelper.homeAddressId <= 0) {
            val selectIdx = when {
                preferencesHelper.isCurrentLocationEnable -> 0
                addressList.size > 1 -> 1
                else -> -1
            }
            if (selectIdx >= 0) {
                preferencesHelper.setHomeAddressId(addressList[selectIdx].id, true)
            }
        }
    }
}
