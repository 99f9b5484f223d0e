/*
 * Drop-down popup that holds the month/year picker view at its content size and takes focus. A
 * PopupDismissListener built from the popup and its view handles dismissal, and the popup reports
 * fixed screen and popup names.
 */
package app.moonphase

import android.view.View
import android.view.ViewGroup
import app.base.PopupDismissListener
import app.base.TrackedPopupWindow

internal class MonthYearPopup(fragment: MoonPhaseDetailFragment, contentView: View) :
        TrackedPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
    override val screenName: String
        get() = "moonPhaseDetail"

    init {
        setOnDismissListener(PopupDismissListener(this, contentView))
    }

    override val popupName: String
        get() = "selectMonthYearPopup"
}
