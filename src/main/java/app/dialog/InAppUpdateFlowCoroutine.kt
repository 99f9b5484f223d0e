/*
 * Picks an update mode and starts a Play in-app update flow from a coroutine. A remotely supplied
 * JSON priority map, or the store's own priority, can raise the requested mode to immediate. After
 * short delays, a loading dialog is shown on the activity, the mode is recorded on it, and the
 * manager launches the flow through the activity's update launcher.
 */
package app.dialog

import logging.AppLogger
import com.obralix.weather.ui.main.MainActivity
import kotlinx.coroutines.delay
import org.json.JSONObject

suspend fun startUpdateFlowForResult(
    updateRequestMode: Int, info: com.google.android.play.core.appupdate.AppUpdateInfo,
    activity: MainActivity, launcher: com.google.android.play.core.appupdate.AppUpdateManager
) {
    val availableVersionCode = info.availableVersionCode()
    // priority overrides are keyed as "<prefix>_<versionCode>"; falls back to the store priority
    var updatePriority = AdWrapper.updatePriorityJson?.takeIf { it.isNotEmpty() }?.let { priorityJson ->
        try {
            val json = JSONObject(priorityJson)
            val candidateKeys = json.keys()
            while (candidateKeys.hasNext()) {
                val key = candidateKeys.next()
                // A key with no underscore throws here, and the catch then abandons the whole
                // scan, so the store priority is used instead.
                val keyVersion = key.split("_")[1]
                if (keyVersion == availableVersionCode.toString()) {
                    return@let json.getString(key).toInt()
                }
            }
        } catch (e: Exception) {
            return@let null
        }

        null
    } ?: info.updatePriority()

    // Priority 4 or higher forces immediate mode (1) when that type is allowed; e.g. an override
    // of 5 turns a flexible request (0) into 1, while priority 3 keeps the caller's mode.
    val forCreate = (updatePriority >= 4 &&
            info.isUpdateTypeAllowed(com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(1)))
    val updateRequestMode = if (forCreate) 1 else updateRequestMode
    delay(1000)
    // The loading dialog is created only if the activity has none yet, and failures while showing
    // it are logged rather than rethrown.
    if (activity.loadingHelper == null) {
        activity.loadingHelper = LoadingDialogHelper()
        try {
            activity.loadingHelper?.show(activity)
            activity.loadingHelper?.loadingDialog?.show()
        } catch (ex: Exception) {
            AppLogger.d(ex)
        }
    }
    delay(500)
    activity.updateRequestMode = updateRequestMode
    val parameters = com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(updateRequestMode)
    launcher.startUpdateFlowForResult(info, activity.updateLauncher, parameters)
}
