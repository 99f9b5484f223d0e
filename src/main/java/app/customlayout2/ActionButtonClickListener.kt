package app.customlayout2

import android.view.View
import app.extensions.trackClickEvent

/**
 * The "more" button of a home section: logs the section's click event, when it has one, then runs
 * the section's action.
 */
class ActionButtonClickListener(
    private val layout: BaseContentLayout<*>,
    private val clickListener: View.OnClickListener,
) : View.OnClickListener {
    override fun onClick(v: View) {
        layout.getAnalyticsEvent()?.let { trackClickEvent(it) }
        clickListener.onClick(v)
    }
}
