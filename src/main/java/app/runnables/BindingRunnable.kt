package app.runnables

import app.ui.binding.FragmentAirQualityDetailBinding

/**
 * Scrolls the AQI screen once its data is shown: kind 1 smoothly down to the daily forecast, any
 * other kind back to the top.
 */
class BindingRunnable(private val binding: FragmentAirQualityDetailBinding, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            binding.scrollView.smoothScrollTo(0, binding.headerDaily.top)
        } else {
            binding.scrollView.scrollTo(0, 0)
        }
    }
}
