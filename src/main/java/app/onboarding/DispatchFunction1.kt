package app.onboarding

import android.text.TextUtils
import android.view.ViewGroup
import app.model.SearchResult
import app.search.SearchViewModel
import app.weather.ContainerRunnable
import app.weather.WeatherFragment
import app.weather3.LocalCacheResultHandler
import app.weather3.SearchErrorHandler
import app.weather3.SearchMode

/**
 * Routes one callback type to several targets by dispatchId; target and argument are cast to the
 * type each branch expects, so a mismatched pair throws ClassCastException.
 */
class DispatchFunction1(val target: Any, val dispatchId: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (dispatchId) {
        0 -> (target as OnboardingFragment).onStepAction(p1 as Int)
        1 -> {
            val text = (p1 as String).trim()
            val viewModel = target as SearchViewModel
            viewModel.lastSearchText = text
            val statusResults = viewModel.statusResults
            // Blank input does not query: it publishes an empty LOCAL result and status 2 and
            // leaves any running search alone.
            if (TextUtils.isEmpty(text)) {
                viewModel.addressResults.j(SearchResult(text, ArrayList(), SearchMode.LOCAL))
                statusResults.j(Pair(2, text))
            } else {
                statusResults.j(Pair(0, text))
                val searchClient = viewModel.searchClient
                searchClient.query = text
                val running = searchClient.disposable
                // Dispose the previous search if it is still running
                if (running != null && !running.a()) {
                    S7.c_2.a(searchClient.disposable!!)
                }
                // Chain order matters: the previous search is disposed first, then the observer is
                // stored as current and added to the disposables so it is released with them.
                val callable = com.appsflyer.internal.u_2(text)
                val subscribed = Y7.a_2(callable).e(i8.a_2.b)
                val observed = Y7.d_2(subscribed, O7.a_2.a())
                val observer = V7.d_2(
                    LocalCacheResultHandler(searchClient, text),
                    SearchErrorHandler(searchClient, text)
                )
                observed.b(observer)
                searchClient.disposable = observer
                searchClient.disposables.a(observer)
            }
            Unit
        }
        2 -> {
            val fragment = target as WeatherFragment
            // Children are cleared now and the container is rebuilt in a posted runnable, after
            // the current frame.
            fragment.binding?.let {
                if (it.root is ViewGroup) {
                    val vg = it.root as ViewGroup?
                    vg?.removeAllViews()
                }
            }
            fragment.binding?.root?.post(
                ContainerRunnable(
                    fragment,
                    0
                )
            )
            Unit
        }
        else -> (target as kotlin.text.e_2).b(p1 as Int)
    }
}
