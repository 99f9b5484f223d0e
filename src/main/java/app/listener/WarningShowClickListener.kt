/*
 * On the show tap, logs a click and swaps a warning's preview for its full message by hiding the
 * preview and the more button and showing the original text and its layout.
 */
package app.listener

import android.view.View
import app.analytics.RateDialogEvents
import app.extensions.setGone
import app.extensions.setVisible
import app.state.AnalyticsHelper
import app.ui.binding.WeatherWarningBinding
import com.obralix.firebase_events.models._ClickBtnEv

class WarningShowClickListener(
    private val screenName: String,
    private val warningView: WeatherWarningView2,
    private val binding: WeatherWarningBinding
) : View.OnClickListener {

    override fun onClick(v: View?) {
        _ClickBtnEv(
            "show",
            screenName,
            warningView.popupName,
            RateDialogEvents.deltaTimeSinceLastEventInSeconds
        ).let { AnalyticsHelper.logEvent(it) }

        // setExpand(false) on WeatherWarningView2 hides layoutOriginMsg again, so the next expand
        // starts from the preview.
        setGone(binding.btMore)
        setGone(binding.tvTextPreview)
        setVisible(binding.tvOriginal)
        setVisible(binding.layoutOriginMsg)
    }
}
