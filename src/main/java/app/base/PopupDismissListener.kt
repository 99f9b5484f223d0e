package app.base

import android.view.View
import android.widget.PopupWindow
import app.moonphase.MonthYearPopup

/**
 * Dismiss listener that reports the popup as hidden through [trackPopupVisibility].
 *
 * Usage:
 * ```
 * popupWindow.setOnDismissListener(PopupDismissListener(this, anchorView))
 * ```
 */
internal class PopupDismissListener(
    private val trackedScreen: MonthYearPopup,
    private val anchorView: View
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        // The anchor's context is used because tracking only acts when that context is a
        // BaseActivity.
        trackPopupVisibility(trackedScreen, false, anchorView.context)
    }
}
