/*
 * Handles three click kinds: a test dialog to switch ad types on or off, saving a widget
 * background opacity, and applying the lock screen settings sheet. The ad branch reads the stored
 * flags, falls back to a built-in default, builds a preselected multi-choice list and leaves
 * saving to AdsStateSaveListener. The opacity branch writes a float preference, refreshes widgets
 * and then goes back. The lock screen branch writes only the settings whose switch differs from
 * the stored value, then closes the controller's dialog.
 */
package app.debugsettings

import android.view.View
import ads.AdsManager2
import app.analytics.AnalyticsEvent
import app.di.AppServices
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import app.extensions.trackClickEvent
import com.google.gson.Gson as JsonParser
import logging.AppLogger
import app.notification2.NotificationCenter
import app.notification2.PermissionUtils
import app.permission.LockScreenController
import app.utils.CollectionUtils
import app.utils.PreferenceReader
import app.widget.settings.OpacitySettingsFragment
import app.widget2.WidgetUtils
import com.obralix.weather.R

class SettingsClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as SettingsFragment
                val context = fragment.activity ?: return

                // In the built-in default, every ad type is enabled. It serves both as the
                // fallback when nothing is stored and as the reference list of ad types.
                val defaultStateJson = """
                    {
                    "banner_bottom" : true,
                    "banner_exit_dialog" : true,
                    "banner_empty_screen" : true,
                    "banner_news_dialog" : true,
                    "native_ad_dialog" : true,
                    "interstitial" : true,
                    "interstitial_opa" : true,
                    "app_open_ad" : true
                    }
                """.trimIndent()

                val adsManager = AdsManager2.getInstance()
                val adsEnableStateDefined = PreferenceReader.getString(
                    context,
                    "test_" + "ads_enable_state",
                    defaultStateJson
                )
                // parseConfigs yields a map from ad type name to an enabled flag. The map's
                // iteration order sets the order of the dialog items.
                var savedAdsStates = adsManager.parseConfigs(adsEnableStateDefined)

                // check if new ads type exists or not (config json)
                val configDefaultStatesAds = AdsManager2.getInstance().parseConfigs(defaultStateJson)
                // Only entry counts are compared. With 8 default types and 7 stored, the stored
                // flags are overwritten with the all-enabled default. A stored map with 8 entries
                // is kept, whatever its keys.
                if (configDefaultStatesAds.size != savedAdsStates.size) {
                    // reset the saved states to the default config
                    val adsEnableStateNew =
                        AdsManager2.getInstance().parseConfigs(defaultStateJson)
                    val jsonString = JsonParser().toJson(adsEnableStateNew)
                    AppLogger.log("setAdsEnableState:\n$jsonString")
                    PreferenceReader.saveString(
                        context,
                        "test_" + "ads_enable_state",
                        jsonString
                    )

                    // Re-reads the value just written, so the dialog reflects what is now stored.
                    val adsEnableStateDefined2 = AdsManager2.getInstance().parseConfigs(
                        PreferenceReader.getString(
                            context,
                            "test_" + "ads_enable_state",
                            defaultStateJson
                        )
                    )
                    savedAdsStates = adsEnableStateDefined2
                }

                val keys = savedAdsStates.keys.toList()
                val checkedValue = savedAdsStates.values.toList()
                // Indices of enabled entries become the preselected items; for example, values
                // [true, false, true] give [0, 2]. Keys and values come from the same map, so
                // their positions line up.
                val checkedIds = checkedValue.indices
                    .filter { checkedValue[it] }
                    .map { it }
                    .toTypedArray()
                val builder = AlertDialog2.Builder(context)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .title("ON/OFF các loại ADs")
                    .items(keys)
                    .itemsCallbackMultiChoice(checkedIds, PermissionResultCallback())
                    .positiveText("Apply")
                // The save listener gets the same keys list, so its positions match the dialog
                // items.
                builder.onPositive(AdsStateSaveListener(fragment, context, keys))
                    .negativeText("Cancel")
                    .show()

            }
            1 -> {
                val fragment = target as OpacitySettingsFragment
                fragment.logAction("apply", "")
                // Creates the shared AppServices instance on first use.
                if (AppServices.instance == null) {
                    AppServices.instance = AppServices()
                }
                val appServices = AppServices.instance!!
                val preferencesHelper = appServices.getPreferencesHelper(fragment.requireContext())
                val opacity = fragment.opacity
                val editor = preferencesHelper.preferences.edit()
                editor.putFloat("PREF_OPACITY_BACKGROUND_WIDGET", opacity)
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply()
                WidgetUtils.refreshAllWidgets(fragment.requireContext())
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                trackClickEvent(AnalyticsEvent.LOCK_SCREEN_SETTING_DONE)
                val controller = target as LockScreenController
                val isEnable = controller.preferences.isLockScreenEnable
                val switcherIsEnable = controller.binding.firstSwitch.isChecked
                val service = controller.service
                // A stored value changes only when its switch differs from it. Turning the lock
                // screen off also stops the notification service, while turning it on starts
                // nothing here.
                if (isEnable != switcherIsEnable) {
                    val enabled = controller.binding.firstSwitch.isChecked
                    controller.preferences.isLockScreenEnable = enabled
                    if (!enabled) {
                        service.stopNotificationService()
                    }
                }
                val isDailyEnable = controller.preferences.isDailyNotificationEnable
                val switcherIsDailyEnable = controller.binding.secondSwitch.isChecked
                if (isDailyEnable != switcherIsDailyEnable) {
                    val enabled2 = controller.binding.secondSwitch.isChecked
                    controller.preferences.isDailyNotificationEnable = enabled2
                    // If notification permission is missing, the daily setting is still saved and
                    // a toast is shown. checkEnableDailyNotification runs whichever way the
                    // setting changed.
                    if (enabled2) {
                        if (!PermissionUtils.isNotificationPermissionGranted(service)) {
                            CollectionUtils.showToast(service, R.string.msg_cant_enable_noti, 1)
                        }
                    }
                    NotificationCenter.checkEnableDailyNotification(service)
                }
                // The dialog is dismissed if present, and the controller drops its reference to
                // it.
                controller.dialog?.dismiss()
                controller.dialog = null
            }
        }
    }
}
