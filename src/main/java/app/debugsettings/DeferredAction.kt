/*
 * Runs one of three actions on an untyped target, chosen by kind. The target's real type must
 * match the kind, or the cast throws ClassCastException. Kind 0 handles a NavMenuFragment, kind 1
 * a Context, and any other kind a MainActivity that opens DailyNewsFragment.
 */
package app.debugsettings

import android.content.Context
import app.analytics.AnalyticsEvent
import app.extensions.setVisibleOrGone
import app.extensions.trackClickEvent
import app.dailynews.DailyNewsFragment
import com.obralix.weather.ui.main.MainActivity
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import app.onboarding.DispatchRunnable

class DeferredAction(private val target: Any, private val kind: Int): Runnable {
              override fun run() { when (kind) {
                  // Records the click, hides the running-background row and saves the user's
                  // agreement in the fragment's preferences.
                  0 -> { trackClickEvent(AnalyticsEvent.NAVIGATION_RUNNING_BACKGROUND_PERMISSION_ENABLE); val fragment = target as NavMenuFragment; fragment.binding.itemRunningBackgroundPermission.setVisibleOrGone(false); fragment.preferences.putBoolean("PREF_USER_AGREED_ENABLE_RUNNING_BACKGROUND_PERMISSION", true) }
                  // Each run builds a new executor with core size 0 and at most one thread.
                  // ThreadPoolExecutor still starts one worker for the queued task when none
                  // exist, and with keep-alive 0 that thread ends once idle.
                  1 -> ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>()).execute(DispatchRunnable(target as Context, 1))
                  else -> (target as MainActivity).addFragment(DailyNewsFragment(), null)
              } }
          }
