/*
 * Battery-optimization prompt dialog that adds only a popup name and an optional
 * ActivityResultLauncher. BatterySettingsClickListener reads resultLauncher and falls back to
 * startActivityForResult when it is null.
 */
package app.permission

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.activity.result.ActivityResultLauncher

class IgnoreBatteryOptimizeScreen : MainActivityDialog {
    val resultLauncher: ActivityResultLauncher<Intent>?

    constructor(activity: FragmentActivity, screenName: String, openTimestamp: Long, launcher: ActivityResultLauncher<Intent>?) : super(
        activity,
        screenName,
        openTimestamp
    ) {
        resultLauncher = launcher
    }

    override val popupName: String
        get() = "ignoreBatteryOptimize"
}
