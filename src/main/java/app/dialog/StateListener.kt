package app.dialog

import com.obralix.weather.R

import android.widget.Toast
import app.observer.StateObserver
import app.state.StateInfo
import app.utils.CollectionUtils.showToast

class StateListener(val activity : DialogActivity) : StateObserver {

    // Code 11 shows the dialog; 4 and 5 dismiss it, 5 after a toast
    override fun onStateChanged(state: StateInfo) {
        // Codes other than 11, 4 and 5 are ignored.
        when {

            state.code == 11 -> {
                // Does nothing unless the activity is at least STARTED.
                activity.showDialog()

            }

            state.code == 4 ->  {
                activity.dismissDialog()

            }

            state.code == 5 -> {
                showToast(activity, R.string.unavailable, Toast.LENGTH_LONG)
                activity.dismissDialog()

            }


        }
    }
}
