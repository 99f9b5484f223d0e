package app.results

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.dialog.DialogActivity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/** The result of the update flow: the loading dialog closes, and an accepted update is followed until installed. */
class DialogCallback(val activity: DialogActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.loadingHelper?.loadingDialog?.dismiss()
        if (result.resultCode == Activity.RESULT_OK) {
            AppUpdateManagerFactory.create(activity).registerListener(activity.stateListener)
            // dismissDialog() unregisters it again
            activity.retryPending = true
        }
    }
}
