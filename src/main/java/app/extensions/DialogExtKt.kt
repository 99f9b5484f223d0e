/*
 * Dialog and activity helpers: making a dialog fill its window, judging whether an activity can
 * still show UI, and building an AdController dialog only for such an activity.
 */
@file:JvmName("DialogExtKt")

package app.extensions

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.ads.AdController
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import com.obralix.weather.BaseApplication

fun Dialog.makeFullScreen() {
    // The window feature must be requested before the dialog's content is set, or the platform
    // throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    this.apply {
        window?.apply {
            // A transparent background removes the default frame, so the dialog's own layout fills
            // the screen.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = WindowManager.LayoutParams()
            // Copying the current attributes first keeps the other window settings; reassigning
            // attributes is what applies the new size and gravity.
            params.copyFrom(attributes)
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            attributes = params
        }
    }
}

// Alive when not finishing or destroyed, and either started or the app is in the foreground
fun FragmentActivity.isActivityAlive(): Boolean {
    // A stopped activity still counts as alive while the app is in the foreground; a null
    // application instance fails that second check.
    return !isFinishing && !isDestroyed && (lifecycle.currentState.isAtLeast(
        Lifecycle.State.STARTED
    ) || BaseApplication.instance?.isInBackground() == false)
}

@JvmName("isActivityAliveOf")
fun isActivityAlive(activity: FragmentActivity): Boolean = activity.isActivityAlive()

/**
 * Returns null for a null or not-alive activity, so callers must handle getting no dialog;
 * buildDialog itself is not given the activity.
 */
fun AdController.getAdIfActive(activity: FragmentActivity?): AlertDialog2? {
    activity?.let {
        if (it.isActivityAlive()) return buildDialog()
    }
    return null
}
