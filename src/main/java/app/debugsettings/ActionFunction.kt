/*
 * Routes one callback signature to five unrelated actions chosen by the Initiate code, casting
 * both the held fm object and the argument p1 to whatever that branch expects. Codes 0 to 3 handle
 * a notification schedule, a welcome dialog button, a pool entry handoff and a weather warning
 * choice. Every other code treats p1 as a newly selected address for a weather page. A caller must
 * pair each code with the matching fm and argument types, since a mismatched pair makes a cast
 * throw ClassCastException.
 */
package app.debugsettings

import android.content.Context
import ads.DelayedAction as MainActionRunnable
import app.detail.DetailBlinkTask
import weatherpage.WeatherPageFragment
import app.listener.WeatherWarningDialog
import app.notification2.NotificationCenter
import app.onboarding.WelcomeDialog
import app.pool.PoolEntry
import com.obralix.weather.helper.weatherwarning.WarningType
import com.obralix.weather.ui.main.MainActivity
import com.obralix.norterio.models.Address
import com.gartevia.webhook.chatango.bot.engine.PMManager
import mainscreen.ShowPageRunnable

class ActionFunction(private val fm: Any?, private val Initiate: Int) : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? {
        when (Initiate) {
            0 -> {
                // Only a true flag schedules anything; false returns Unit with no side effects.
                val isOpen = p1 as Boolean
                if (isOpen) {
                    NotificationCenter.schedule(2, 0L, fm as Context, true)
                }
                return Unit
            }
            1 -> {
                val buttonName = p1 as String
                with(fm as WelcomeDialog) {
                    logButtonClick(buttonName)
                    dismiss()
                    // The dialog is dismissed first either way, then this returns the secondary
                    // action's result, or null when no such action is set.
                    return onSecondaryAction?.invoke()
                }
            }
            2 -> {
                val handlingResult = p1 as PoolEntry
                val shouldUseBitPreservingScaling = fm as Array<String>
                return PMManager.handleEntry(handlingResult, shouldUseBitPreservingScaling)
            }
            3 -> {
                val warningType = p1 as WarningType
                val dialog = fm as WeatherWarningDialog
                // After dismissing, each warning posts its follow-up on the activity's main
                // handler 200 ms later.
                dialog.dismiss()
                with(dialog.activity) {
                    when (warningType) {
                        // Only this branch uses a safe cast and skips silently for other
                        // activities. The other two throw.
                        // The dialog's three warnings by their names here: AQI_INDEX opens the air
                        // quality detail, RAIN_PROBABILITY flashes the details card, UV opens its dialog.
                        WarningType.AQI_INDEX -> (this as? MainActivity)?.run {
                            mainHandler.postDelayed(ShowPageRunnable(this, false),
                                200)
                        }
                        WarningType.RAIN_PROBABILITY -> (this as MainActivity).run {
                            mainHandler.postDelayed(DetailBlinkTask(this, 4),
                                200)
                        }
                        WarningType.UV -> (this as MainActivity).run {
                            mainHandler.postDelayed(MainActionRunnable(3, this, warningType), 200)
                        }
                    }
                }
                return Unit
            }
            else -> {
                val addr = p1 as Address
                val fragment = fm as WeatherPageFragment
                // The warning view is hidden only when switching between two different addresses.
                // A first address (mAddress null) or a repeat of the same one keeps it.
                if (fragment.mAddress != null && fragment.mAddress != addr) {
                    fragment.getCurrentlyView()?.weatherWarningView?.setVisibility(false)
                }
                fragment.mAddress = addr
                fragment.mBinding?.toolbar?.locationName = addr.getAddressName()
                return Unit
            }
        }
    }
}
