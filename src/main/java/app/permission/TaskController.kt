package app.permission

import androidx.fragment.app.FragmentActivity
import app.base.ScreenTrackedDialog

/**
 * A tracked dialog that offers to turn a background task on in the system settings, or to put it
 * off. The buttons log their click, run the owner's callback and then dismiss the dialog.
 */
abstract class TaskController(activity: FragmentActivity, screenName: String) :
    ScreenTrackedDialog(activity, screenName) {
    @JvmField var onEnabled: (() -> Unit)? = null
    var onDone: (() -> Unit)? = null
    var onDismissed: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null
    /** The latest state of the dialog's never-show-again box; null until it is toggled. */
    @JvmField var neverShowAgain: Boolean? = null

    fun trackAction(buttonName: String) = logButtonClick(buttonName)

    /** Records that the user went on to turn the task on. */
    open fun markEnabled() {}

    open fun onCancelled() {}

    fun close() = dismiss()
}
