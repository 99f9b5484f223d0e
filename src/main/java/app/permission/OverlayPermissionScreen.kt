/*
 * Shows the overlay permission prompt as a non-cancelable alert. showOverlayDialog picks one of
 * two messages by fromSemeSchedule and gives the title a close control that runs noCallback and
 * then dismisses. It hands resultCallback to AllowClickListener on the positive button.
 */
package app.permission

import android.app.AlertDialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.extensions.isActivityAlive
import app.ui.DialogTitleView

class OverlayPermissionScreen : MainActivityDialog {
    constructor(activity: FragmentActivity, screenName: String, openTimestamp: Long) : super(
        activity,
        screenName,
        openTimestamp
    )

    override val popupName: String
        get() = "overlayPermission"

    /** Runs when the screen is cancelled, after the cancel callback and before dismiss. */
    fun onCancelled() {}

    fun showOverlayDialog(fromSemeSchedule: Boolean, resultCallback: Function0<Unit>?, noCallback: Function0<Unit>?) {
        // With no attached activity, the method returns before building anything.
        val activity = this.activity ?: return
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setCancelable(false)
        builder.setMessage(
            if (fromSemeSchedule) 2131821063 else 2131821064
        )
        builder.setCustomTitle(
            DialogTitleView(builder.getContext(), 2131820891)
                .setCloseListener(View.OnClickListener {
                    if (noCallback != null) {
                        noCallback.invoke()
                    }
                    dismiss()
                })
        )
        builder.setPositiveButton(2131820605, AllowClickListener(this, resultCallback))
        // The dialog is created and shown only while the activity is alive, so an activity that is
        // finishing leaves dialog unchanged.
        if (activity.isActivityAlive()) {
            dialog = builder.create()
            showDialog(dialog)
        }
    }
}
