package app.weather.startup

import app.base.BaseActivity
import app.debugsettings.NavMenuFragment
import com.afollestad.materialdialogs.MaterialDialog as AppDialog
import com.afollestad.materialdialogs.DialogAction as DialogButton
import app.locations.ManageLocationFragment
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Shared callback for weather dialogs, activity results and guarded store reads.
 */
class DialogClickHandler(val target: Any, val variant: Int) :
    AppDialog.SingleButtonCallback, ActivityResultCallback<ActivityResult> {

    /**
     * Each method casts target to a different type, so an instance only works in the role matching
     * what it was built with. Any other use throws ClassCastException.
     */
    // (a third role, loading the event store's client metrics, served a datatransport internal)

    override fun onActivityResult(result: ActivityResult) {
        (target as BaseActivity).permissionLauncher?.onActivityResult(result)
    }

    override fun onClick(dialog: AppDialog, action: DialogButton) {
        // Only variant 1 uses NavMenuFragment; every other value casts to ManageLocationFragment.
        // Both branches dismiss whichever button was pressed.
        when (variant) {
            1 -> {
                val menuFragment = target as NavMenuFragment
                menuFragment.logEvent("gotIt", "backgroundDetectionInfo")
                menuFragment.checkLocationSettings(true)
                dialog.dismiss()
            }
            else -> {
                (target as ManageLocationFragment).logEvent("cancel", "")
                dialog.dismiss()
            }
        }
    }

}
