/*
 * Runs one of four deferred actions chosen by type, casting target and payload to what that action
 * needs: type 0 reports a ready consent form, 1 sets a chart offset, 2 reports a dialog closed,
 * and any other value shows a weather warning.
 */
package ads

import app.daily.forecast.DailyCurveAdapter
import app.permission.DialogCallbacks
import app.ui.binding.ItemDailyForecastBinding
import com.obralix.weather.helper.weatherwarning.WarningType
import com.obralix.weather.ui.main.MainActivity
import kotlin.jvm.internal.Ref

class DelayedAction(@JvmField val type: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                (target as ConsentCallback).onConsentReady(payload as ConsentManager)
            }
            1 -> {
                // The offset is the row height minus the rain container height, e.g. 300 minus 80
                // gives 220.
                val holder = payload as DailyCurveAdapter.ChartHolder
                val chartOffset = (holder.binding as ItemDailyForecastBinding).rootView.height -
                        (holder.binding as ItemDailyForecastBinding).rainContainer.height
                (target as DailyCurveAdapter).chartOffset = chartOffset
            }
            2 -> {
                // The flag is read when the action runs, not when it was posted.
                val changed = (payload as Ref.BooleanRef).element
                (target as DialogCallbacks).onClosed(changed)
            }
            else -> {
                (target as MainActivity).homeFragment?.showWarningDialog(payload as WarningType)
            }
        }
    }
}
