/*
 * Refreshes NavMenuFragment's permission rows from a Boolean result. The target must be a Context,
 * extra a NavMenuFragment and p1 a Boolean, or the casts throw. The when has only an else branch,
 * so kind never changes the outcome. On true it checks battery optimisation, MIUI, background
 * location and the widget service in turn. Every call returns Unit.
 */
package app.debugsettings

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import app.miui.MiuiOsHelper
import app.extensions.setGone
import app.extensions.setVisible
import app.notification2.PermissionUtils as LocationPermissions
import app.notification2.PermissionUtils
import app.di.AppServices
import app.utils.CollectionUtils
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.services.WidgetsControllerService

        /**
         * Updates NavMenuFragment's permission items from a Boolean result.
         */
        class PermissionResultHandler(private val target: Any, private val extra: Any, private val enabled: Boolean, private val kind: Int) : (Any?) -> Any? {
            override fun invoke(p1: Any?): Any? = when (kind) {
                // p1 must be a Boolean. False hides all three items and sends
                // ACTION_STOP_WIDGET_SERVICE through LocalBroadcastManager.
                else -> { val context = target as Context; val n = extra as NavMenuFragment; val enabledx = enabled; if (p1 as Boolean) {
                    // The running-background row is refreshed only when the app already ignores
                    // battery optimisations; otherwise it is left as it is.
                    if (PermissionUtils.isIgnoringBatteryOptimizations(context)) n.updateRunningBackgroundPermissionItem()
                    // The MIUI row is shown only for the manufacturer "Xiaomi" with a non-empty
                    // MIUI version. This path never hides it.
                    if (Build.MANUFACTURER in arrayOf("Xiaomi") && !TextUtils.isEmpty(MiuiOsHelper.getMiuiVersion())) n.binding.itemMiuiPermission.setVisible()
                    // The background-location row is shown only when current location is enabled,
                    // the API level is 29 or higher, background location is not granted and
                    // background detection is on; otherwise it is hidden. If enabled is set and
                    // "pref_do_not_allow_location_permission" is below 1, for example 0, it
                    // requests permission through the startup queue and marks isLocationRequested.
                    // A null activity or queue skips the request.
                    if (AppServices.instance == null) { AppServices.instance = AppServices() }; val preferencesHelper = AppServices.instance!!.getPreferencesHelper(context); if (preferencesHelper.isCurrentLocationEnable && Build.VERSION.SDK_INT >= 29 && !(LocationPermissions.hasBackgroundLocationPermission(context)) && PreferencesHelper.isBackgroundDetectLocationEnable(context)) { n.binding.itemBackgroundLocationPermission.setVisible(); if (enabledx && preferencesHelper.preferences.getInt("pref_do_not_allow_location_permission", 0) < 1) { val mainActivity = n.mainActivity; if (mainActivity != null) { val startupQueue = mainActivity.appStartupQueue; if (startupQueue != null) { startupQueue.requestLocationPermission(true, false, true); mainActivity.isLocationRequested = true } } } } else n.binding.itemBackgroundLocationPermission.setGone()
                    // The widget service is started only when it is not already running.
                    if (!CollectionUtils.isServiceRunning(context, WidgetsControllerService::class.java)) WidgetsControllerService.startService(context) }
                    else { n.binding.itemRunningBackgroundPermission.setGone(); n.binding.itemMiuiPermission.setGone(); n.binding.itemBackgroundLocationPermission.setGone(); androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("ACTION_STOP_WIDGET_SERVICE")) }
                    Unit }
            }
        }
