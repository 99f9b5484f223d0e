/*
 * Runs one of four deferred UI actions on a receiver held as Any, choosing the action and the cast
 * by the arity given at construction. Each arity must be paired with its matching receiver type,
 * because each branch casts the receiver. A mismatch throws ClassCastException only when run()
 * executes, not when the object is built.
 */
package airquality.detail

import app.extensions.setVisible
import app.notification2.HomeBackgroundPermissionUi
import app.home.HomeFragment
import weatherpage.WeatherPageFragment
import app.ui.binding.FragmentAirQualityDetailBinding as AqiBinding
import com.obralix.weather.ui.main.MainActivity

class DelayedActionRunnable(val receiver: Any, val arity: Int) : Runnable {
    override fun run() {
        // Every value other than 0, 1 and 2, negatives included, falls to the MainActivity branch.
        when (arity) {
            0 -> {
                val binding = receiver as AqiBinding
                val parent = binding.tvFocusTarget.parent
                val target = binding.tvFocusTarget
                // The text view is passed as both the child and the focused view, so the parent
                // treats the text view itself as the view gaining focus.
                parent.requestChildFocus(target, target)
            }
            1 -> (receiver as HomeBackgroundPermissionUi).refresh()
            2 -> {
                (receiver as HomeFragment).currentPageWeather()?.let { currentPageWeather ->
                    currentPageWeather.getDetailView()?.let { detailView ->
                        WeatherPageFragment.applyThemeBackground(detailView)
                        // Reached only when both the current page weather and its detail view are
                        // non-null, and always after the theme background is applied.
                        detailView.contentView.checkStateRunLogic("VIEW_HUMILITY")
                    }
                }
            }
            else -> {
                (receiver as MainActivity).let { mainActivity ->
                    mainActivity.mBinding.content.layoutSplash.tvSplashLoading.setVisible()
                    // The 20 ms task is posted only while the splash loading view reports it has
                    // not finished.
                    if (!mainActivity.mBinding.content.layoutSplash.tvSplashLoading.isFinished) {
                        mainActivity.mainHandler.postDelayed({ mainActivity.showAdHomeExitNativeAds(true) }, 20)
                    }

                    // Posted whatever the splash state, so in this branch this call always runs
                    // about 300 ms later, after the 20 ms task when both are queued.
                    mainActivity.mainHandler.postDelayed({ mainActivity.initDebugSettings() }, 300)
                }
            }
        }
    }
}
