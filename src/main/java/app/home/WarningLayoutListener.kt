/*
 * Waits for the first layout pass, then shows the activity's pending warning dialog if it belongs
 * to this address and the warnings carry status 2 with at least one message.
 */
package app.home

import android.view.ViewTreeObserver
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.ui.main.MainActivity
import app.debugsettings.FlagCallback

class WarningLayoutListener(
    val homeFragment: HomeFragment,
    val activity: MainActivity,
    val addressId: Long,
    val warnings: Pair<Int, List<WarningMessage>>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed at once so the check runs on a single layout pass only.
        homeFragment.binding?.toolbar?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        val pendingWarning = activity.pendingWarning
        if (pendingWarning != null &&
          pendingWarning.addressId == addressId &&
          warnings.first == 2 &&
          warnings.second.isNotEmpty()) {
          homeFragment.mainActivity
            ?.showWeatherWarningDialog(
              addressId,
              warnings.second,
              activity.pendingWarning!!,
              { FlagCallback(activity, 1).invoke(it) }
            )
        }
    }
}
