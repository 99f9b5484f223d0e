/*
 * Maps one invoke call to one of four actions chosen by dispatchId, casting target and the
 * argument to the types that action expects, so a mismatched pairing fails with
 * ClassCastException. Id 0 forwards an Int to OnboardingFragment.onStepAction, id 1 runs an
 * address search on a SearchViewModel, id 2 empties a WeatherFragment's root view and posts a
 * ContainerRunnable, and any other id reads a MatchGroupCollection by index.
 */
package app.onboarding

import android.text.TextUtils
import android.view.ViewGroup
import kotlin.Triple as SearchResult
import app.search.SearchViewModel
import app.weather.ContainerRunnable
import app.weather.WeatherFragment
import app.weather3.LocalCacheResultHandler
import app.weather3.SearchErrorHandler
import app.weather3.SearchMode

class DispatchFunction1(val target: Any, val dispatchId: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (dispatchId) {
        0 -> (target as OnboardingFragment).onStepAction(p1 as Int)
        1 -> {
            // Trimming first sends whitespace-only input such as "  " down the empty branch, which
            // clears the results instead of starting a lookup.
            val text = (p1 as String).trim()
            val viewModel = target as SearchViewModel
            viewModel.lastSearchText = text
            val statusResults = viewModel.statusResults
            if (TextUtils.isEmpty(text)) {
                viewModel.addressResults.postValue(SearchResult(text, ArrayList(), SearchMode.LOCAL))
                statusResults.postValue(Pair(2, text))
            } else {
                statusResults.postValue(Pair(0, text))
                val searchClient = viewModel.searchClient
                searchClient.currentQuery = text
                val running = searchClient.pendingSubscription
                // Dispose the previous search if it is still running
                if (running != null && !running.isDisposed) {
                    // Disposing the older subscription stops its handlers, so a slower earlier
                    // query cannot deliver results after the current one.
                    searchClient.pendingSubscription!!.dispose()
                }
                val callable = app.location2.SearchAddressLookup(text)
                // The lookup runs on the RxJava io scheduler, and its result or error is handled
                // on the Android main thread.
                val subscribed = io.reactivex.Single.create(callable).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                val observed = subscribed.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                val onResult = LocalCacheResultHandler(searchClient, text)
                val onError = SearchErrorHandler(searchClient, text)
                val observer = observed.subscribe({ onResult.accept(it) }, { onError.accept(it) })
                searchClient.pendingSubscription = observer
                searchClient.repository.add(observer)
            }
            Unit
        }
        2 -> {
            val fragment = target as WeatherFragment
            fragment.binding?.let {
                if (it.root is ViewGroup) {
                    val vg = it.root as ViewGroup?
                    vg?.removeAllViews()
                }
            }
            // Posting defers ContainerRunnable to a later main-thread pass, after the root has
            // been emptied; with no binding nothing is posted.
            fragment.binding?.root?.post(
                ContainerRunnable(
                    fragment,
                    0
                )
            )
            Unit
        }
        else -> (target as MatchGroupCollection)[p1 as Int]
    }
}
