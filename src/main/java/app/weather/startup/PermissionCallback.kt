package app.weather.startup

import app.state.AnalyticsHelper
import androidx.lifecycle.Lifecycle
import com.obralix.firebase_events.models.AllowPermission
import app.debugsettings.NavMenuFragment
import app.datastore.PermissionDialogFactory
import app.dialog.DialogActivity
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import com.afollestad.materialdialogs.DialogAction as ButtonAction
import helpers.OverlayPermissionHelper
import result.ResultCallback
import androidx.activity.result.ActivityResult as ResultEvent
import app.sync.SyncGuard

/**
 * Each method casts owner to a different type, so an instance only serves the callback matching
 * the owner it was given.
 */
class PermissionCallback(val owner: Any?) :
    SyncGuard.CriticalSection, ResultCallback<ResultEvent>, AlertDialog2.SingleButtonCallback {

    // Schedules every active context once
    override fun call(): Any? {
        val controller = owner as AdsSyncController
        // Every active context is passed to the scheduler with 1 as the second argument.
        controller.store.loadActiveContexts().forEach { job ->
            controller.scheduler.schedule(job, 1)
        }
        return null
    }

    override fun onPermissionResult(result: ResultEvent) {
        val fragment = this.owner as NavMenuFragment
        val context = fragment.getAppContext()
        val isOverlayGranted = OverlayPermissionHelper.canDrawOverlays(context)
        // The grant result is logged even when the fragment is no longer started.
        AnalyticsHelper.logAllowPermission(AllowPermission.OVERLAY_PERMISSION, isOverlayGranted)
        // The toggle and preferences are only changed while the fragment is at least started.
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            if (OverlayPermissionHelper.canDrawOverlays(fragment.getAppContext())) {
                fragment.mBinding.itemLockScreen.setToggleEnable(true)
                fragment.mPreferencesHelper.isLockScreenEnable = true
            } else {
                fragment.disableWeatherFeatures()
            }
        }
    }

    override fun onClick(dialog: AlertDialog2, action: ButtonAction) {
        // The dialog and action arguments are not used; a new permission dialog is always shown.
        val permissionDialog = PermissionDialogFactory.create(this.owner as DialogActivity)
        permissionDialog.show()
    }
}
