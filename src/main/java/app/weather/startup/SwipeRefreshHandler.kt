package app.weather.startup

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.daily.DailyForecastFragment
import kotlinx.coroutines.launch
import app.sync.SyncGuard
import app.transport.DeliveryContext
import app.ui.binding.DailyForecastBinding

/**
 * Refresh listener for the daily forecast list.
 */
class SwipeRefreshHandler(val target: Any, val extra: Any) : SyncGuard.Section<Any?>, SwipeRefreshLayout.f_2 {

    /**
     * execute needs a WeatherTabInitializer and DeliveryContext, while g needs a
     * DailyForecastFragment and DailyForecastBinding.
     */
    override fun execute(): Any? {
        return (target as WeatherTabInitializer).store.hasPending(extra as DeliveryContext)
    }

    override fun g() {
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
