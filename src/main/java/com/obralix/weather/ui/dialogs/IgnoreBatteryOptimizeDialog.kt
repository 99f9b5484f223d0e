/*
 * Non-cancelable dialog asking the user to exempt the app from battery optimizations. showIfNeeded
 * shows it only on API 23 and later, when the package is not already exempt,
 * ActivityHelper.needHidePermissionDialog returns true and the remote config enables permission
 * dialogs. The isTinted flag ties the two paths together: in tinted mode, Cancel turns off the
 * reminder flag, and showIfNeeded then refuses later tinted dialogs. Allow opens the system
 * exemption screens on API 23 and later and calls requestPermission on older versions. Cancel
 * always ends in requestPermission.
 */
package com.obralix.weather.ui.dialogs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
import android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import extensions.build
import res.AppStrings
import app.AppContainer
import logging.AppLogger
import analytics.BatteryEvent
import app.extensions.trackClickEvent
import helpers.ActivityHelper
import helpers.IconHelper

class IgnoreBatteryOptimizeDialog(activity: FragmentActivity, private val launcher: ActivityResultLauncher<Intent>?) :
    BasePermissionDialog(activity) {

    /**
     * Chooses the screen: an app that is already exempt gets the general optimization list,
     * otherwise a direct request for this package. A null activity makes the cast throw, and any
     * exception here is caught and logged.
     */
    private fun openBatterySettings() {
        try {
            val intent = Intent()
            val pm = getActivity()?.getSystemService(Context.POWER_SERVICE) as PowerManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (pm.isIgnoringBatteryOptimizations("com.wftab.weather.forecast")) {
                    intent.action = ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
                } else {
                    intent.action = ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    intent.data = Uri.parse("package:com.wftab.weather.forecast")
                }
            } else {
                intent.action = ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                intent.data = Uri.parse("package:com.wftab.weather.forecast")
            }
            // As in the exact-alarm dialog, startActivity is used only when no launcher was
            // supplied.
            launcher?.launch(intent) ?: getActivity()?.startActivity(intent)
        } catch (e: Exception) {
            AppLogger.log(e)
        }
    }

    private fun onAllowClicked(dialog: MaterialDialog, which: DialogAction) {
        trackClickEvent(BatteryEvent.IGNORE_BATTERY_OPTIMIZE_DIALOG_ALLOW)
        // Below API 23 no settings screen is opened; control goes to requestPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            openBatterySettings()
        } else {
            requestPermission()
        }
    }

    private fun onCancelClicked(isTinted: Boolean, activity: FragmentActivity, dialog: MaterialDialog, which: DialogAction) {
        trackClickEvent(BatteryEvent.EXACT_ALARM_DIALOG_CANCEL)
        if (isTinted) {
            // Saves the opt-out only in tinted mode, so non-tinted dialogs can still appear.
            AppContainer.get.remoteConfig(activity).setShowBatteryOptimizeReminder(false)
        }
        requestPermission()
    }

    /**
     * isTinted is captured by the cancel handler so it can decide whether to save the opt-out.
     */
    fun show(isTinted: Boolean) {
        getActivity()?.let { activity ->
            val builder = MaterialDialog.Builder(activity)
                .cancelable(false)
                .title(AppStrings.batteryOptimizationTitle)
                .content(AppStrings.batteryOptimizationMessage)
                .positiveText(AppStrings.allow)
                .onPositive { dialog, action ->
                    onAllowClicked(dialog, action)
                }.negativeText(AppStrings.cancel)
                .negativeColor(IconHelper.getNegativeButtonColor(activity))
                .onNegative { dialog, action ->
                    onCancelClicked(isTinted, activity, dialog, action)
                }
            setDialog(build(builder, activity))
        }
    }

    companion object {
        /**
         * Every condition must hold; for example, a package that is already exempt returns false
         * at once.
         */
        fun showIfNeeded(activity: FragmentActivity, isTinted: Boolean, launcher: ActivityResultLauncher<Intent>? = null): Boolean {
            val config = AppContainer.get.remoteConfig(activity)
            val pm = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !pm.isIgnoringBatteryOptimizations("com.wftab.weather.forecast") &&
                ActivityHelper.needHidePermissionDialog(activity) && config.isPermissionDialogEnabled()
            ) {
                // A tinted request returns false once the reminder has been turned off, while a
                // non-tinted request ignores that flag.
                if (isTinted && !config.canShowBatteryOptimizeReminder()) return false

                IgnoreBatteryOptimizeDialog(activity, launcher).show(isTinted)
                return true
            }
            return false
        }
    }
}
