package app.actions

import airquality.detail.AirQualityDetailFragment

/** The AQI screen's retry: loads the data again, with the spinner while a request runs. */
class FragmentAction(private val fragment: AirQualityDetailFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.mBinding.swipeRefreshLayout.isRefreshing = fragment.mViewModel.loadForLocation(true)
    }
}
