/*
 * Finishes the welcome screen in two stages. invokeSuspend packs the flags for the result, loads
 * analytics for the screen and sets a preference flag, then waits until the fragment is at least
 * STARTED before running WelcomeFinishCallback. The callback marks the welcome screen as shown,
 * posts the result bundle to listeners of "FRAGMENT_WELCOME_RESULT", removes the fragment, and
 * enables the ongoing notification if permission has been granted.
 */
package app.navigation

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStarted
import app.di.AppServices
import app.notification2.PermissionUtils
import app.state.AnalyticsHelper
import app.utils.PreferenceReader

internal class WelcomeFinishContinuation(
    private val fragment: WelcomeFragment,
    private val startDetectLocation: Boolean,
    private val fromManualSearch: Boolean
) {
    suspend fun invokeSuspend() {
        val bundle = Bundle()
        bundle.putBoolean("start_detect_location", startDetectLocation)
        bundle.putBoolean("EXTRA_FROM_MANUAL_SEARCH", fromManualSearch)
        AnalyticsHelper.loadFor(fragment.screenName)
        if (AppServices.instance == null) {
            AppServices.instance = AppServices()
        }
        // The flag is written only when a preferences helper exists.
        if (AppServices.instance!!.preferencesHelper != null) {
            PreferenceReader.write(fragment.appContext, "can_check_rm_for_lock_screen_and_news", true)
        }

        val action = WelcomeFinishCallback(fragment, bundle)
        // Runs right away once the fragment is at least started, otherwise suspends until it is
        fragment.lifecycle.withStarted(action)
    }

    class WelcomeFinishCallback(
        private val fragment: WelcomeFragment,
        private val bundle: Bundle
    ) : Function0<Unit> {

        override fun invoke() {
            if (AppServices.instance == null) {
                AppServices.instance = AppServices()
            }
            AppServices.instance!!.preferencesHelper?.isMustShowWelcomeScreen = false
            fragment.setFragmentResult("FRAGMENT_WELCOME_RESULT", bundle)
            val activity = fragment.activity
            if (activity != null) {
                val fragmentManager = activity.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.remove(fragment)
                // commitAllowingStateLoss does not throw after the activity has saved its state;
                // the removal is then only queued.
                fragmentTransaction.commitAllowingStateLoss()
                // executePendingTransactions runs only while the activity is started and its state
                // is not saved, because running transactions after a state save throws
                // IllegalStateException.
                if (activity.lifecycle.currentState
                        .isAtLeast(Lifecycle.State.STARTED) && !fragmentManager.isStateSaved
                ) {
                    fragmentManager.executePendingTransactions()
                }
            }

            // With permission already granted, the ongoing notification is switched on and any
            // stored permission request is cleared; the view model refreshes the notification in
            // either case.
            if (PermissionUtils.isNotificationPermissionGranted(fragment.appContext)) {
                if (AppServices.instance == null) {
                    AppServices.instance = AppServices()
                }
                AppServices.instance!!.preferencesHelper?.isOngoingNotificationEnable = true
                if (AppServices.instance == null) {
                    AppServices.instance = AppServices()
                }
                AppServices.instance!!.preferencesHelper?.clearNotificationPermissionRequest()
            }
            fragment.viewModel?.updateOngoingNotification()
        }
    }
}
