/*
 * Non-cancelable dialog asking the user to allow exact alarms on Android 12 (API 31) and later.
 * showIfNeeded shows it only when the remote config enables permission dialogs and AlarmManager
 * reports that exact alarms cannot be scheduled. Allow logs an event and opens the system
 * exact-alarm settings; Cancel logs an event and calls the base class's requestPermission.
 */
package com.obralix.weather.ui.dialogs

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import extensions.build
import res.AppStrings
import app.AppContainer
import analytics.ExactAlarmEvent
import app.extensions.trackClickEvent
import permissions.PermissionManager

class ExactAlarmDialog(activity: FragmentActivity, private val launcher: ActivityResultLauncher<Intent>?) :
    BasePermissionDialog(activity) {

    /**
     * The settings action exists only from API 31; on older versions this does nothing.
     */
    private fun startExactAlarmSettings(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val intent = Intent(ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
            // launch returns Unit, so startActivity runs only when no launcher was given; the
            // launcher lets the caller receive the result.
            launcher?.launch(intent) ?: activity.startActivity(intent)
        }
    }

    private fun onAllowClicked(activity: FragmentActivity, dialog: MaterialDialog, which: DialogAction) {
        trackClickEvent(ExactAlarmEvent.EXACT_ALARM_DIALOG_ALLOW)
        startExactAlarmSettings(activity)
    }

    private fun onCancelClicked(dialog: MaterialDialog, which: DialogAction) {
        trackClickEvent(ExactAlarmEvent.EXACT_ALARM_DIALOG_CANCEL)
        requestPermission()
    }

    /**
     * Does nothing when the base class has no activity; the built dialog is handed to setDialog.
     */
    fun show() {
        getActivity()?.let { activity ->

            val builder = MaterialDialog.Builder(activity)
                .cancelable(false)
                .title(AppStrings.exactAlarmTitle)
                .content(AppStrings.exactAlarmMessage)
                .positiveText(AppStrings.allow)
                .onPositive { dialog, action ->
                    onAllowClicked(activity, dialog, action)
                }.negativeText(AppStrings.cancel)
                .negativeColor(PermissionManager.getNegativeButtonColor(activity))
                .onNegative { dialog, action ->
                    onCancelClicked(dialog, action)
                }
            setDialog(build(builder, activity))
        }
    }

    companion object {
        /**
         * Returns true only when a dialog was created; otherwise the caller may continue its own
         * flow.
         */
        fun showIfNeeded(activity: AppCompatActivity, launcher: ActivityResultLauncher<Intent>? = null): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return if (AppContainer.get.remoteConfig(activity).isPermissionDialogEnabled()) {
                    val am = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // The permission is already granted, so no dialog is needed.
                    if (am.canScheduleExactAlarms()) return false

                    ExactAlarmDialog(activity, launcher).show()
                    true
                } else {
                    false
                }
            }
            return false
        }
    }
}
