package app.permission

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import app.base.ScreenTrackedDialog

/** The exact alarm prompt; allow opens the system screen through exactAlarmLauncher when there is one. */
class ExactAlarmDialog(
    activity: FragmentActivity,
    screenName: String,
    openTimestamp: Long,
    @JvmField val exactAlarmLauncher: ActivityResultLauncher<Intent>?
) : ScreenTrackedDialog(activity, screenName, openTimestamp) {
    override val popupName: String get() = "exactAlarm"
}
