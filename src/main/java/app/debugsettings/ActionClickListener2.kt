/*
 * Routes clicks from several unrelated screens through one listener: actionId picks a branch, and
 * target is cast to the type that branch expects, so a mismatched pair throws ClassCastException
 * at click time. The branches cover a debug dialog for default feature states, opening the privacy
 * page in a browser, reloading the radar map, leaving the text-to-speech guide, requesting
 * location permission, and selecting a tab. The throttled branch reads and writes
 * ClickThrottle.lastClickTime, which other listeners also use, so a tap accepted elsewhere can
 * block this one for 300 ms.
 */
package app.debugsettings

import app.debugsettings.DefaultFunctionsDialogListener as FeatureApplyListener
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.NetworkUtils
import com.obralix.weather.R
import com.obralix.weather.ui.custom.CustomTabLayout
import com.obralix.weather.ui.text_to_speech.TextToSpeechGuideActivity
import ads.AdsManager2
import app.analytics.AnalyticsEvent
import app.analytics.MapLayerType
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import app.extensions.trackButtonClick
import app.notification2.ClickThrottle
import app.notification2.PermissionUtils
import logging.AppLogger
import app.widget.settings.MainFragment
import app.navigation.WelcomeFragment
import app.navigation.WelcomeFragment as DebugPrivacyFragment
import app.home.callbacks.RadarFragment
import app.tts.TtsGuideAction
import app.utils.CollectionUtils
import app.utils.PreferenceReader
import app.debugsettings.PermissionResultCallback as ItemLabelFormatter

/**
 * actionId selects the branch in onClick. target must be an instance of the type that branch casts
 * to. Any actionId other than 0 to 5 falls through to the tab-layout branch.
 */
class ActionClickListener2(val target: Any, val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val fragment = target as SettingsFragment
                val activity = fragment.activity
                if (activity != null) {
                    val context = activity
                    val adsManager = AdsManager2.getInstance()
                    // This JSON is used only when nothing is stored under the debug key. With this
                    // default, only the last three keys survive the removals below, so the dialog
                    // lists those three.
                    val defaultJson = """
{
"ongoing_notify_enable": true,
"daily_notify_enable": true,
"tomorrow_notify_enable": true,
"daily_news_enable": false,
"bad_weather_warning_enable": false,
"realtime_notify_enable": false
}""".trimIndent()
                    // parseConfigs turns the stored JSON into a mutable map from flag name to a
                    // Boolean state, which the next lines edit.
                    val jsonString = PreferenceReader.getString(context, "test_default_functions_state_v57", defaultJson)
                    val statusMap = adsManager.parseConfigs(jsonString)
                    // These three notification flags are taken out so they cannot be toggled from
                    // this dialog. Removing a key that is absent changes nothing.
                    statusMap.remove("ongoing_notify_enable")
                    statusMap.remove("daily_notify_enable")
                    statusMap.remove("tomorrow_notify_enable")

                    // Keys and values are read from the same map, so position i in items lines up
                    // with position i in statuses. With the default JSON all three remaining
                    // values are false, so no item starts checked.
                    val items = statusMap.keys.toList()
                    val statuses = statusMap.values.toList()
                    // This list holds the positions of the flags that are currently on. It becomes
                    // the dialog's initial multi-choice selection.
                    val checkedIndices = ArrayList<Int>()
                    for (i in statuses.indices) {
                        if (statuses[i]) {
                            checkedIndices.add(i)
                        }
                    }

                    val builder = AlertDialog2.Builder(context)
                    // With both settings off, the dialog can only be closed through Cancel or
                    // Apply.
                    builder.cancelable(false)
                    builder.canceledOnTouchOutside(false)
                    builder.title("ON/OFF trạng thái mặc định của các tính năng")
                    builder.items(items)
                    val checkedPositions = checkedIndices.toTypedArray()
                    builder.itemsCallbackMultiChoice(checkedPositions, ItemLabelFormatter())
                    builder.negativeText("Cancel")
                    builder.positiveText("Apply")
                    // The Apply listener gets the same ordered items list the dialog shows, plus
                    // the fragment and context.
                    builder.onPositive(FeatureApplyListener(fragment, context, items))
                    builder.show()
                }
            }
            1 -> {
                val fragment = target as DebugPrivacyFragment
                fragment.logAction("privacy", "")
                val context = fragment.context
                // If the fragment has no context, nothing opens, but the "privacy" action above
                // has already been logged.
                context?.let {
                    try {
                        val todoPrivacy = Uri.parse("https://weather-vendor.example/apps/weather/privacy-policy")
                        val privacy = Intent(Intent.ACTION_VIEW, todoPrivacy)
                        // NEW_TASK lets the start succeed even when the context is not an
                        // activity.
                        privacy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The launch is skipped when no installed app resolves the intent, and no
                        // message is shown in that case.
                        if (privacy.resolveActivity(it.packageManager) != null) it.startActivity(privacy)
                    } catch (e: SecurityException) {
                        // A SecurityException thrown during the launch is logged, and the user
                        // sees a long toast.
                        AppLogger.logException(e)
                        CollectionUtils.showToast(it, R.string.txt_cannot_open_website, Toast.LENGTH_LONG)
                    }
                }
            }
            2 -> {
                val fragment = target as RadarFragment
                // When offline, the user gets a short toast and the map is not reloaded. The
                // action is logged only on the online path.
                val isConnected = NetworkUtils.isConnected()
                if (!isConnected) {
                    CollectionUtils.showToast(fragment.appContext, R.string.relax_txt_no_internet, Toast.LENGTH_SHORT)
                } else {
                    val mapLayerType = MapLayerType.WEATHER_RADAR_LAYER
                    fragment.logAction("reload_now", "")
                    // A reload needs both an address and a presenter. If either is null, the tap
                    // does nothing more after logging.
                    fragment.address?.let {
                        fragment.presenter?.reloadMap(it)
                    }
                }
            }
            3 -> {
                // Ignore taps that come within 300 ms of the previous accepted one
                if (SystemClock.elapsedRealtime() - ClickThrottle.lastClickTime >= 300L) {
                    // Stamping the shared time here makes the next 300 ms of taps on any throttled
                    // listener be ignored.
                    ClickThrottle.lastClickTime = SystemClock.elapsedRealtime()
                    val activity = target as TextToSpeechGuideActivity
                    trackButtonClick("TextToSpeechGuide", "TTSSetting")
                    activity.finish()
                    // The TtsGuideAction runs on the activity's handler 200 ms after finish() has
                    // been requested.
                    activity.handler.postDelayed(TtsGuideAction(activity, 0), 200L)
                }
            }
            4 -> {
                val fragment = target as WelcomeFragment
                fragment.activity?.let {
                    // The permission request is made only while the fragment has an activity. The
                    // "allow" action is logged either way.
                    PermissionUtils.requestLocationPermission(it, null)
                }
                fragment.logAction("allow", "")
            }
            5 -> {
                (target as MainFragment).handlePrimaryClick()
            }
            else -> {
                // The default branch switches to tab index 2 with the daily-tab event. It does
                // this only when another tab is current, so tapping while on that tab does
                // nothing.
                val tabLayout = target as CustomTabLayout
                if (tabLayout.currentItem != 2) {
                    tabLayout.selectTab(2, AnalyticsEvent.HOME_TAB_DAILY)
                }
            }
        }
    }
}
