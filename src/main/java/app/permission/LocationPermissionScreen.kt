/*
 * Location permission prompt that carries state for its button listeners: an optional result
 * launcher, whether background access is being asked for, a callback for the cancel path, and the
 * last permission result. saveDoNotAskAgain writes that result under one of two keys, chosen by
 * isBackground.
 */
package app.permission

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.base.ScreenTrackedDialog
import app.di.AppServices
import androidx.activity.result.ActivityResultLauncher

class LocationPermissionScreen : ScreenTrackedDialog {
    val resultLauncher: ActivityResultLauncher<Intent>?
    var isBackground: Boolean = false
    var resultCallback: Function1<Boolean, Unit>? = null
    var permissionResult: Boolean? = null

    constructor(activity: FragmentActivity, screenName: String, openTimestamp: Long, launcher: ActivityResultLauncher<Intent>?) : super(
        activity,
        screenName,
        openTimestamp
    ) {
        this.resultLauncher = launcher
    }

    override val popupName: String
        get() = "locationPermission"

    fun saveDoNotAskAgain() {
        val result = permissionResult
        // With no result yet, nothing is written; a missing preferences helper also skips the
        // write silently.
        if (result != null) {
            if (isBackground) {
                val preferencesHelper = AppServices.getInstance().preferencesHelper
                preferencesHelper?.putBoolean(
                    "pref_background_location_permission_do_not_asked_again",
                    result
                )
            } else {
                val preferencesHelper = AppServices.getInstance().preferencesHelper
                preferencesHelper?.putBoolean(
                    "pref_location_permission_do_not_asked_again",
                    result
                )
            }
        }
    }
}
