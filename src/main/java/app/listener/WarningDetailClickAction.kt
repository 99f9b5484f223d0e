/*
 * Turns a warning-type tap into a click analytics event and then hands the type to an optional
 * callback, so the event is logged before the caller reacts.
 */
package app.listener

import app.analytics.RateDialogEvents
import app.state.AnalyticsHelper
import com.obralix.firebase_events.models._ClickBtnEv
import com.obralix.weather.helper.weatherwarning.WarningType

class WarningDetailClickAction(
    private val screenName: String,
    private val warningView: WeatherWarningView2,
    private val callback: ((warningType: WarningType) -> Unit)?
) : (WarningType) -> Unit {

    override fun invoke(type: WarningType) {
        // This when has no else branch, so it must cover every WarningType, and a new type needs a
        // button name here before the file compiles.
        val btnName = when (type) {
            WarningType.RAIN_PROBABILITY -> "viewDetailRainProbability"
            WarningType.UV -> "viewDetailUv"
            WarningType.AQI_INDEX -> "viewDetailAqi"
        }

        _ClickBtnEv(
            btnName,
            screenName,
            warningView.popupName,
            RateDialogEvents.deltaTimeSinceLastEventInSeconds
        ).let { AnalyticsHelper.logEvent(it) }

        callback?.invoke(type)
    }
}
