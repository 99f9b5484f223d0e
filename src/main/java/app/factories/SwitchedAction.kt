/*
 * Wraps one small action as a no-argument function. invoke casts target to the type that kind
 * expects, so a target of the wrong type throws ClassCastException. Kinds 1 to 3 return Unit,
 * while kind 0 and every other kind return a value.
 */
package app.factories

import airquality.detail.AirQualityDetailFragment
import app.notification2.HomeBackgroundPermissionUi
import android.content.Context
import android.widget.Toast
import app.dailynews.DailyNewsFragment
import app.utils.CollectionUtils
import app.di.AppServices
import app.wearable.BaseWearableHelper

/**
 * Runs one of several small actions on [target], picked by [kind].
 */
class SwitchedAction(
    val target: Any,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return (target as Context)
            }

            1 -> {
                val f = target as AirQualityDetailFragment
                f.mViewModel.loadForLocation(true)
                return Unit
            }

            2 -> {
                (target as HomeBackgroundPermissionUi).show()
                return Unit
            }

            3 -> {
                val f = target as DailyNewsFragment
                CollectionUtils.showToast(
                    f.requireContext(),
                    com.obralix.weather.R.string.use_current_location_message,
                    Toast.LENGTH_LONG
                )
                // After the long toast, the news switch is turned off.
                f.mBinding.newsSwitch.isChecked = false
                return Unit
            }

            else -> {
                val h = target as BaseWearableHelper
                // The shared AppServices instance is created and stored on first use, and later
                // calls reuse it. Any kind above 3 or below 0 ends up here.
                val s = AppServices.instance ?: AppServices().also { AppServices.instance = it }
                return s.getPreferencesHelper(h.getContext().applicationContext)
            }
        }
    }
}
