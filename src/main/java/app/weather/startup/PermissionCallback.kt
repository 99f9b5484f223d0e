/*
 * Acts as two callbacks, casting owner to a different type in each role. After the
 * overlay-permission screen returns, onActivityResult logs whether overlay drawing is granted.
 * Then, only while the fragment is at least STARTED, it either turns the lock-screen toggle and
 * preference on or disables the weather features. A click on any dialog button completes an in-app
 * update for the owning activity.
 */
package app.weather.startup

import app.state.AnalyticsHelper
import androidx.lifecycle.Lifecycle
import com.obralix.firebase_events.models.AllowPermission
import app.debugsettings.NavMenuFragment
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import app.dialog.DialogActivity
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import com.afollestad.materialdialogs.DialogAction as ButtonAction
import app.notification2.PermissionUtils as OverlayPermissionHelper
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResult as ResultEvent

class PermissionCallback(val owner: Any?) :
    ActivityResultCallback<ResultEvent>, AlertDialog2.SingleButtonCallback {

    // (a third role, scheduling every active context, served a datatransport internal)

    override fun onActivityResult(result: ResultEvent) {
        // owner must be a NavMenuFragment here and a DialogActivity in onClick, or the cast throws
        // ClassCastException.
        val fragment = this.owner as NavMenuFragment
        val context = fragment.getAppContext()
        val isOverlayGranted = OverlayPermissionHelper.canDrawOverlays(context)
        AnalyticsHelper.logAllowPermission(AllowPermission.OVERLAY_PERMISSION, isOverlayGranted)
        // The result is always logged, but the binding and preferences are touched only while the
        // fragment is started.
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // Permission is queried a second time here rather than reusing isOverlayGranted.
            if (OverlayPermissionHelper.canDrawOverlays(fragment.getAppContext())) {
                fragment.mBinding.itemLockScreen.setToggleEnable(true)
                fragment.mPreferencesHelper.isLockScreenEnable = true
            } else {
                fragment.disableWeatherFeatures()
            }
        }
    }

    override fun onClick(dialog: AlertDialog2, action: ButtonAction) {
        // The dialog and action arguments are not used; any button installs the downloaded update.
        AppUpdateManagerFactory.create(this.owner as DialogActivity).completeUpdate()
    }
}
