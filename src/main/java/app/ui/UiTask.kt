/*
 * Runs one of several UI actions on a target chosen by kind, so one Runnable type can be posted
 * for different screens. Kind 0 syncs a dropdown holder with whether its popup is showing. Kind 1
 * shows a no-city toast, ends a fragment's loading state and calls its loader. Kind 2 selects the
 * first air-quality tab. Any other kind recreates an activity that is not finishing.
 */
package app.ui

import androidx.core.app.ActivityCompat
import android.app.Activity
import android.os.Build
import com.blankj.utilcode.util.ToastUtils
import com.obralix.weather.R
import airquality.detail.AirQualityDetailFragment
import app.weather.ConfirmAddLocationFragment

class UiTask(private val target: Any, private val kind: Int) : Runnable {

    companion object {
        private const val KIND_DROPDOWN = 0
        private const val KIND_TOAST = 1
        private const val KIND_TABLAYOUT_POPUP = 2
    }

    override fun run() {
        when (kind) {
            // The loader is optional; when weatherLoader is null, only the toast and dismissal
            // happen.
            KIND_TOAST -> { ToastUtils.showShort(R.string.no_valid_city_found); val fragment = target as ConfirmAddLocationFragment; fragment.dismissLoading(); fragment.weatherLoader?.invoke() }
            // The callback runs before the stored popupShowing flag is overwritten with the
            // current state.
            KIND_DROPDOWN -> { val holder = target as DropdownHolder; val open = holder.dropdown.isPopupShowing; holder.onPopupStateChanged(open); holder.popupShowing = open }
            // If the tab layout has no tab at index 0, nothing is selected.
            KIND_TABLAYOUT_POPUP -> (target as AirQualityDetailFragment).mBinding.tabLayout.getTabAt(0)?.select()
            // Every other kind restarts the given activity.
            else -> { val activity = target as Activity; if (!activity.isFinishing) if (Build.VERSION.SDK_INT >= 28) activity.recreate() else recreateActivity(activity) }
        }
    }

    /** Recreates through the support library's relaunch path (API 26-27 need it), else recreate(). */
    private fun recreateActivity(activity: Activity) = ActivityCompat.recreate(activity)
}
