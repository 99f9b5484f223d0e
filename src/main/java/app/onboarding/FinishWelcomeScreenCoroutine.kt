/*
 * Finishes onboarding: packs the two flags into a result bundle and loads analytics for the
 * current flow. It then waits until the fragment is STARTED before clearing the welcome flag,
 * posting FRAGMENT_WELCOME_RESULT, removing the fragment and updating the ongoing notification.
 * Callers run it through lifecycleScope.launch and keep that job in locationJob, so cancelling the
 * job before STARTED skips the whole block.
 */
package app.onboarding

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStarted
import app.di.AppServices
import app.utils.PreferenceReader
import app.notification2.PermissionUtils
import app.state.AnalyticsHelper

internal suspend fun BaseWelcomeFragment.finishWelcomeScreen(startDetectLocation: Boolean, fromManualSearch: Boolean) {
    val result = Bundle().apply {
        putBoolean("start_detect_location", startDetectLocation)
        putBoolean("EXTRA_FROM_MANUAL_SEARCH", fromManualSearch)
    }
    AnalyticsHelper.loadFor(flow)
    if (AppServices.instance?.preferencesHelper != null) {
        PreferenceReader.putBoolean(requireContext(), "can_check_rm_for_lock_screen_and_news", true)
    }

    lifecycle.withStarted {
        // Mark onboarding as complete before posting result
        AppServices.instance?.preferencesHelper?.isMustShowWelcomeScreen = false
        setFragmentResult("FRAGMENT_WELCOME_RESULT", result)

        activity?.let { act ->
            val fm = act.supportFragmentManager
            fm.beginTransaction()
                .remove(this@finishWelcomeScreen)
                .commitAllowingStateLoss()

            // The removal runs at once only while the activity is started and state is not saved;
            // otherwise it stays queued.
            if (act.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && !fm.isStateSaved) {
                fm.executePendingTransactions()
            }
        }

        // With notification permission granted, the ongoing notification is switched on and the
        // pending request is cleared.
        if (PermissionUtils.isNotificationPermissionGranted(requireContext())) {
            AppServices.instance?.preferencesHelper?.isOngoingNotificationEnable = true
            AppServices.instance?.preferencesHelper?.clearNotificationPermissionRequest()
        }
        viewModel?.updateOngoingNotification()
    }
}
