/*
 * Computes one of three values on demand, chosen by kind. Kind 0 gives the preferences helper for
 * a BaseNotification's context. Kind 1 gives an activity's back-press dispatcher. Any other kind
 * gives "HH:mm" or "hh:mm a" for a LockScreenView, based on its 24-hour setting. The target must
 * match its kind or the cast throws.
 */
package app.notification

import app.di.AppServices
import app.lockscreen.LockScreenView

class LazySupplier(private val target: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> { var services = AppServices.instance; if (services == null) { services = AppServices(); AppServices.instance = services }; services.getPreferencesHelper((target as BaseNotification).context) }
        1 -> (target as androidx.activity.ComponentActivity).onBackPressedDispatcher
        else -> { var services = AppServices.instance; if (services == null) { services = AppServices(); AppServices.instance = services }; if (services.getPreferencesHelper((target as LockScreenView).service).is24HourFormat()) "HH:mm" else "hh:mm a" }
    }
}
