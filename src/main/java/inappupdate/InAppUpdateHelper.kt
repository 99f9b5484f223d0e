package inappupdate

import androidx.lifecycle.lifecycleScope
import app.dialog.startUpdateFlowForResult
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.obralix.weather.ui.main.MainActivity
import kotlinx.coroutines.launch

/** Starts the Play in-app update when the store offers one, and resumes one left running. */
object InAppUpdateHelper {
    /** Remote-config "app_update_priority" JSON, read by startUpdateFlowForResult. */
    @JvmStatic
    var updatePriority: String?
        get() = app.dialog.AdWrapper.updatePriorityJson
        set(value) {
            app.dialog.AdWrapper.updatePriorityJson = value
        }

    /** Offers a flexible update when one is available (a high priority turns it immediate). */
    @JvmStatic
    fun checkUpdate(activity: MainActivity, manager: AppUpdateManager, info: AppUpdateInfo) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        ) {
            activity.lifecycleScope.launch {
                startUpdateFlowForResult(AppUpdateType.FLEXIBLE, info, activity, manager)
            }
        }
    }

    /** On resume: installs a downloaded flexible update, or brings back an immediate one in progress. */
    @JvmStatic
    fun resumeUpdate(activity: MainActivity, manager: AppUpdateManager, info: AppUpdateInfo) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            manager.completeUpdate()
        } else if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            activity.lifecycleScope.launch {
                startUpdateFlowForResult(AppUpdateType.IMMEDIATE, info, activity, manager)
            }
        }
    }
}
