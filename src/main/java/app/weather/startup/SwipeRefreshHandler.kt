package app.weather.startup

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.daily.DailyForecastFragment
import kotlinx.coroutines.launch
import app.ui.binding.DailyForecastBinding

/**
 * Refresh listener for the daily forecast list.
 */
class SwipeRefreshHandler(val target: Any, val extra: Any) : SwipeRefreshLayout.OnRefreshListener {

    // (a second role, asking the event store for pending events, served a datatransport internal)

    /** Needs a DailyForecastFragment and DailyForecastBinding. */
    override fun onRefresh() {
        val fragment = target as DailyForecastFragment
        // When the adapter is not ready, the spinner stops at once. When it is ready, a reload
        // runs only if the row listener is set.
        if (fragment.dailyForecastAdapter?.isReady == true) {
            if (fragment.weatherRowDailyItemListener != null) {
                val viewModel = fragment.mViewModel
                viewModel.viewModelScope.launch(viewModel.dispatcher) { viewModel.loadData() }
            }
        } else {
            (extra as DailyForecastBinding).swipeRefreshLayout.isRefreshing = false
        }
    }
}
