/*
 * Wraps four zero-argument suppliers as one Function0 chosen by kind: 0 runs StepHandler.tryShow
 * and returns Unit, 1 returns the preferences helper for a LockScreenController's context, 2
 * builds a MoonPhaseViewModelFactory, and any other kind returns the helper for a worker's
 * context.
 */
package app.notification2

import app.di.AppServices
import helper.AppStartupQueueHelper
import app.moonphase.MoonPhaseDetailFragment
import app.moonphase.MoonPhaseViewModelFactory
import app.permission.LockScreenController
import com.obralix.weather.helper.dailynotification.DailyTomorrowNotificationWorker

// Supplies one of several lazily created objects, selected by kind.
internal class ProviderFunction0(private val target: Any?, private val kind: Int) : Function0<Any?> {
  @Suppress("NOTHING_TO_INLINE")
  override fun invoke(): Any? = when (kind) {
    0 -> {(target as AppStartupQueueHelper.StepHandler).tryShow();
      Unit
    }
    1 -> {AppServices.instance.getPreferencesHelper((target as LockScreenController).context)
    }
    // requireContext throws IllegalStateException when the fragment is not attached, so kind 2
    // must run after attachment.
    2 -> {val context = (target as MoonPhaseDetailFragment).requireContext()
      MoonPhaseViewModelFactory().also { it.context = context }}
    else -> {AppServices.instance.getPreferencesHelper((target as DailyTomorrowNotificationWorker).applicationContext)
    }
  }
}
