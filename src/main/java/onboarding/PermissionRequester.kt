package onboarding

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import app.notification2.PermissionUtils
import com.obralix.weather.ui.main.MainActivity
import logging.AppLogger

/**
 * One start-up request of MainActivity: turn on location services, or grant the notification
 * permission. start() opens the system screen through the activity's result launcher (from
 * Android 13 the notification permission is asked directly); checkGranted() runs when the user
 * comes back and ends the request: onFinished, then onDone, then the start-up queue goes on.
 */
class PermissionRequester(
    val activity: MainActivity,
    val launcher: ActivityResultLauncher<Intent>,
    val onDone: () -> Unit
) {
    enum class RequestType { ENABLE_GPS, POST_NOTIFICATION }
    /** Told when a request is over, with the [Session] that was shown for it. */
    interface Listener { fun onRequestFinished(session: Session, requester: PermissionRequester) }
    /** What a request shows while it runs. */
    interface Session { fun dismiss() }

    companion object {
        /** Asks the system for the runtime permissions; the result reaches the activity under requestCode. */
        @JvmStatic
        fun request(requestCode: Int, activity: android.app.Activity, permissions: Array<String>) =
            androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    var isRequesting = false
    var showExplain = false
    var onFinished: (() -> Unit)? = null
    var requestType: RequestType? = null
    private var launched = false

    fun start() {
        try {
            when (requestType) {
                RequestType.ENABLE_GPS -> launcher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                RequestType.POST_NOTIFICATION -> {
                    if (isGranted()) {
                        finish()
                        return
                    }
                    // 104: the notification request code of PermissionUtils (used for the settings screen before Android 13).
                    PermissionUtils.requestNotificationPermission(activity, 104)
                }
                null -> {
                    finish()
                    return
                }
            }
            launched = true
        } catch (e: Exception) {
            AppLogger.error(e)
            finish()
        }
    }

    /** Called on the activity result and on resume: a launched request is over once the user is back. */
    fun checkGranted() {
        if (isRequesting && launched) finish()
    }

    private fun isGranted(): Boolean = Build.VERSION.SDK_INT < 33 ||
        ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

    private fun finish() {
        isRequesting = false
        launched = false
        onFinished?.invoke()
        onDone()
        activity.appStartupQueue?.let { if (!it.isCompleted()) it.start() }
    }
}
