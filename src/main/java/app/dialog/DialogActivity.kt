/*
 * Base activity that shows a non-cancelable confirmation dialog when an install-state update asks
 * for it, and stops listening for those updates on dismissal or destruction. StateListener calls
 * completeUpdate and dismissDialog, and both dialog buttons go to PermissionCallback.
 */
package app.dialog

import com.obralix.weather.R

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import app.weather.startup.PermissionCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import app.host.HostActivity
import app.results.DialogCallback

abstract class DialogActivity : HostActivity() {


    /**
     * Bound to the creating thread's looper, or to the main looper when that thread has none.
     */
    @JvmField
    val handler : Handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    /**
     * Registered as a field initializer during construction, so registration happens before the
     * activity reaches STARTED, as the result API requires.
     */
    val updateLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(),  DialogCallback(this))
    var loadingHelper: LoadingDialogHelper? = null
    var retryPending = false
    var updateRequestMode = 0
    val stateListener = StateListener(this)



    fun completeUpdate() {
        // Skipped unless the activity is at least STARTED, so a stopped or destroyed activity
        // never gets the dialog.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {

            try {

                AlertDialog2.Builder(this).apply {
                    cancelable(false)
                    canceledOnTouchOutside(false)
                    title(R.string.ump_title)
                    content(R.string.ump_message)
                    positiveText(R.string.yes)
                    negativeText(R.string.no)
                    onAny(PermissionCallback(this@DialogActivity))
                }.show()

            } catch (e: Exception) {
            }
        }
    }

    fun dismissDialog() {

        try {

            // The listener is unregistered only while retryPending is set. The flag is then
            // cleared, unless the unregister call throws first.
            if (retryPending) {
                AppUpdateManagerFactory.create(this).unregisterListener(stateListener)

            }

            retryPending = false

        } catch (e: Exception) {
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message, so nothing posted to the
        // handler runs after destruction.
        handler.removeCallbacksAndMessages(null)
        dismissDialog()

    }
}
