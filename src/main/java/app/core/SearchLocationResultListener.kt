package app.core

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import app.navigation.WelcomeFinishContinuation
import app.navigation.WelcomeFragment
import kotlinx.coroutines.launch

/** A location picked by manual search finishes the welcome screen without location detection. */
class SearchLocationResultListener(private val fragment: WelcomeFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        if (requestKey == "search_location_result") {
            // Only this manual-search finish runs; a pending detection finish is cancelled.
            fragment.loadJob?.cancel()
            fragment.loadJob = fragment.lifecycleScope.launch {
                WelcomeFinishContinuation(fragment, false, true).invokeSuspend()
            }
        }
    }
}
