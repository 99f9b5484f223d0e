/*
 * Toggles a WeatherWarningView2 between expanded and collapsed on each click, logs which way it
 * went for the message's warning type, then tells the view to redraw for the new state. When
 * expandable is false the click does nothing and logs nothing.
 */
package app.listener

import android.view.View
import app.analytics.RateDialogEvents
import app.state.AnalyticsHelper
import com.obralix.firebase_events.models._ClickBtnEv
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WarningType

class WarningExpandClickListener(
    private val expandable: Boolean,
    private val warningView: WeatherWarningView2,
    private val message: WarningMessage,
    private val screenName: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (expandable) {
            // The flag is flipped before the name is picked, so the logged name describes the new
            // state: tapping a collapsed view logs an expand name. setExpand below then applies
            // that same value to the child views.
            warningView.expanded = !warningView.expanded

            val btnName = if (warningView.expanded) {
                when (message.messageType) {
                    WarningType.RAIN_PROBABILITY -> "expandRainProbability"
                    WarningType.UV -> "expandUv"
                    WarningType.AQI_INDEX -> "expandAqi"
                }
            } else {
                when (message.messageType) {
                    WarningType.RAIN_PROBABILITY -> "collapseRainProbability"
                    WarningType.UV -> "collapseUv"
                    WarningType.AQI_INDEX -> "collapseAqi"
                }
            }

            _ClickBtnEv(
                btnName,
                screenName,
                warningView.popupName,
                RateDialogEvents.deltaTimeSinceLastEventInSeconds
            ).let { AnalyticsHelper.logEvent(it) }

            warningView.setExpand(warningView.expanded)
        }
    }
}
