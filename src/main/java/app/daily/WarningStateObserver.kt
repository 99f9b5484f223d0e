/*
 * Acts as a LiveData observer function whose kind picks the handler. Kind 0 turns a loading status
 * into DailyForecastFragment's refresh indicator, empty view or error toast. Any other kind passes
 * weather warnings to HomeFragment's first pager page and adds a toolbar layout listener that
 * receives the whole status pair. The casts throw if the target does not match the kind.
 */
package app.daily

import app.base.ScreenAnalyticsFragment
import com.obralix.weather.R
import app.extensions.setGone
import app.extensions.setVisibleOrGone
import app.home.HomeFragment
import app.home.WarningLayoutListener
import com.obralix.weather.helper.weatherwarning.WarningMessage
import weatherpage.WeatherPageFragment as HomePageFragment
import logging.AppLogger
import app.utils.CollectionUtils

class WarningStateObserver(
    private val target: ScreenAnalyticsFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> bindLoadingState(value)
            else -> bindWarnings(value)
        }
    }

    private fun bindLoadingState(value: Any?) {
        val integer = value as Int?
        val fragment = target as DailyForecastFragment
        fragment.binding?.let { binding ->
            if (integer == null || integer != 1) {
                binding.refreshLayout.isRefreshing = false
                if (integer != null && integer == -1) {
                    if (fragment.loadedData == null) {
                        fragment.binding?.let {
                            it.tvEmpty.setVisibleOrGone(true)
                            it.rvItems.setVisibleOrGone(false)
                        }
                    } else {
                        CollectionUtils.showToast(
                            fragment.context, R.string.can_t_update_weather_infor_please_retry_later, 1
                        )
                    }
                }
                // Leaves the let block so the loading branch below runs only for status 1.
                return@let
            }
            // Loading
            binding.refreshLayout.isRefreshing = true
            // While loading, the chart's own loading view is hidden, and in full screen
            // setLoadingViewVisible(false) is also called, so the refresh indicator is the only
            // loading sign.
            if (!fragment.showAsSubView) {
                fragment.dailyView?.setLoadingViewVisible(false)
            }
            fragment.dailyView?.let { it.loadingView.setGone() }
        }
    }

    private fun bindWarnings(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val pair = value as Pair<Int, List<WarningMessage>>
        // The first value is read through Number and converted to an Int before it is compared
        // with 1.
        val intValue = (pair.first as Number).toInt()
        val warnings = pair.second as List<*>?
        val fragment = target as HomeFragment
        AppLogger.log("Show Weather warning state " + warnings?.size)
        val addressId = fragment.currentAddress?.id ?: -1L
        val firstFragment: HomePageFragment? = fragment.pagerAdapter?.firstFragment()
        // Warnings are shown only when the pager's first page exists and the state is not 1.
        if (firstFragment != null && intValue != 1) {
            (warnings as Collection<*>?)?.toMutableList()
            val currentlyView = firstFragment.getCurrentlyView()
            if (currentlyView != null) {
                currentlyView.weatherWarningView?.showWarnings(
                    addressId,
                    warnings as MutableList<WarningMessage>?,
                    firstFragment.warningConfig
                )
            }
        }
        // Falls back to -1 when HomeFragment has no current address.
        val layoutAddressId = fragment.currentAddress?.id ?: -1L
        val activity = fragment.mainActivity
        if (activity != null) {
            fragment.binding?.let {
                // Attaches a new listener on each call; it receives the whole pair and waits for
                // the toolbar's next layout pass.
                it.toolbar.viewTreeObserver?.addOnGlobalLayoutListener(
                    WarningLayoutListener(fragment, activity, layoutAddressId, pair)
                )
            }
        }
    }
}
