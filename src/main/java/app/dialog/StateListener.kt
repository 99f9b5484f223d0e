/*
 * Relays Play Core install-state updates to the owning DialogActivity, which opens or dismisses
 * its update dialog.
 */
package app.dialog

import com.obralix.weather.R

import android.widget.Toast
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import app.utils.CollectionUtils.showToast

class StateListener(val activity : DialogActivity) : InstallStateUpdatedListener {

    // Code 11 shows the dialog; 4 and 5 dismiss it, 5 after a toast
    override fun onStateUpdate(state: InstallState) {
        when {

            // Each branch reads installStatus() again, the first match wins, and any other code
            // matches no branch and does nothing.
            state.installStatus() == 11 -> {
                activity.completeUpdate()

            }

            state.installStatus() == 4 ->  {
                activity.dismissDialog()

            }

            state.installStatus() == 5 -> {
                showToast(activity, R.string.unavailable, Toast.LENGTH_LONG)
                activity.dismissDialog()

            }


        }
    }
}
