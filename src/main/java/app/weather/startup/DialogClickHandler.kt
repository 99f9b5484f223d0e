package app.weather.startup

import app.base.BaseActivity
import app.debugsettings.NavMenuFragment
import com.afollestad.materialdialogs.MaterialDialog as AppDialog
import com.afollestad.materialdialogs.DialogAction as DialogButton
import app.locations.ManageLocationFragment
import app.result.ActivityResultData
import app.result.ResultCallback
import app.storage.MetricsStore
import app.sync.SyncGuard

/**
 * Shared callback for weather dialogs, activity results and guarded store reads.
 */
class DialogClickHandler(val target: Any, val variant: Int) :
    SyncGuard.Section<Any?>, AppDialog.SingleButtonCallback, ResultCallback<ActivityResultData> {

    /**
     * Each method casts target to a different type, so an instance only works in the role matching
     * what it was built with. Any other use throws ClassCastException.
     */
    override fun execute(): Any? {
        return (target as MetricsStore).loadMetrics()
    }

    override fun onResult(result: ActivityResultData) {
        (target as BaseActivity).resultCallback?.onResult(result)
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
