package app.ui

import O.c_2
import O.d_2
import O.f_2
import android.app.Activity
import android.os.Build
import com.blankj.utilcode.util.ToastUtils
import com.obralix.weather.R
import airquality.detail.AirQualityDetailFragment
import app.weather.ConfirmAddLocationFragment

/**
 * Runs the UI action chosen by kind. The target must be the type that kind casts to, or run throws
 * ClassCastException.
 */
class UiTask(private val target: Any, private val kind: Int) : Runnable {

    companion object {
        private const val KIND_DROPDOWN = 0
        private const val KIND_TOAST = 1
        private const val KIND_TABLAYOUT_POPUP = 2
    }

    override fun run() {
        when (kind) {
            // Shows the toast first, then hides the loading state, then runs the loader only if
            // one is set.
            KIND_TOAST -> { ToastUtils.showShort(R.string.no_valid_city_found); val fragment = target as ConfirmAddLocationFragment; fragment.dismissLoading(); fragment.weatherLoader?.invoke() }
            // The handler runs before popupShowing is updated, so it still sees the previous
            // state.
            KIND_DROPDOWN -> { val holder = target as DropdownHolder; val open = holder.dropdown.isPopupShowing; holder.onPopupStateChanged(open); holder.popupShowing = open }
            // Does nothing when the layout has no tabs.
            KIND_TABLAYOUT_POPUP -> (target as AirQualityDetailFragment).mBinding.tabLayout.getTabAt(0)?.select()
            // Every other kind restarts the given activity.
            else -> { val activity = target as Activity; if (!activity.isFinishing) if (Build.VERSION.SDK_INT >= 28) activity.recreate() else recreateActivity(activity) }
        }
    }

    /**
     * Takes the callback path only when the needed f_2 values, token and activity thread are all
     * present. Any throw falls back to a plain recreate().
     */
    private fun recreateActivity(activity: Activity) {
        val sdkInt = Build.VERSION.SDK_INT
        // API 26 and 27 relaunch through the stored relaunch method instead of Activity.recreate().
        val useRelaunchMethod = sdkInt == 26 || sdkInt == 27
        val relaunchMethod = f_2.f
        if ((!useRelaunchMethod || relaunchMethod != null) && (f_2.e != null || f_2.d != null)) {
            try {
                val token = f_2.c.get(activity)
                val activityThread = if (token != null) f_2.b.get(activity) else null
                if (token != null && activityThread != null) {
                    val application = activity.application
                    val callbacks = f_2.a_2(activity)
                    application.registerActivityLifecycleCallbacks(callbacks)
                    val handler = f_2.g
                    handler.post(c_2(callbacks, token))
                    try {
                        if (useRelaunchMethod) {
                            // The nine arguments are positional and must match the parameter order
                            // of relaunchMethod.
                            relaunchMethod.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                        } else {
                            activity.recreate()
                        }
                    } finally {
                        // Posted from finally, so it runs after every attempt that registered the
                        // callbacks, even if the relaunch throws.
                        handler.post(d_2(application, callbacks))
                    }
                    // Returns so the fallback recreate() does not run a second time.
                    return
                }
            } catch (ignored: Throwable) {
                // Falls back to a plain recreate below.
            }
        }
        activity.recreate()
    }
}
