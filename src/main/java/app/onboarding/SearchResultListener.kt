/*
 * Finishes onboarding once the manual search posts its result, marking it as coming from manual
 * search and not asking for location detection.
 */
package app.onboarding

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SearchResultListener(private val fragment: BaseWelcomeFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        if (requestKey == "search_location_result") {
            // Cancels any pending finish first so only one runs.
            fragment.locationJob?.cancel()
            fragment.locationJob = fragment.lifecycleScope.launch {
                fragment.finishWelcomeScreen(startDetectLocation = false, fromManualSearch = true)
            }
        }
    }
}
