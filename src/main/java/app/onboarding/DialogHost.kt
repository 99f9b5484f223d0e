package app.onboarding

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.permission.BaseDialog
import com.obralix.weather.ui.main.MainActivity

/**
 * A start-up step that explains a permission in a dialog. A button that goes on to the request
 * marks the step handled; when the dialog goes away without that, or there is no dialog, the step
 * ends and the start-up queue goes on.
 */
abstract class DialogHost(val activity: MainActivity, val launcher: ActivityResultLauncher<Intent>?) {
    var handled = false
    var baseDialog: BaseDialog? = null

    fun getDialog(): BaseDialog? = baseDialog

    open fun onDialogDismissed() {
        baseDialog = null
        if (!handled) finish()
    }

    fun handleMissingDialog() = release()

    fun release() = finish()

    open fun finish() {
        activity.appStartupQueue?.start()
    }
}
