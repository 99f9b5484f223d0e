package app.base

import android.view.View
import android.widget.PopupWindow
import app.analytics.PopupViewEvent

/**
 * Base for PopupWindow-backed views that track visibility on show.
 *
 * Centralizes:
 * - `PopupTrackable` implementation (popup lifecycle tracking)
 * - Tracking triggers `showAsDropDown` / `showAtLocation` overrides (the popup
 *   view event is created before super and `trackPopupVisibility(visible = true)` is called after)
 *
 * Subclasses implement `screenName` and `popupName`.
 * For dismiss tracking, use [PopupDismissListener].
 */
abstract class TrackedPopupWindow(
    view: View,
    width: Int,
    height: Int,
    focusable: Boolean
) : PopupWindow(view, width, height, focusable), PopupTrackable {

    protected abstract val screenName: String
    protected abstract val popupName: String

    final override var popupViewEv: PopupViewEvent? = null
        /**
         * Only this class assigns the event, and once created it is kept for the life of the
         * window.
         */
        private set
    final override var screenOpenTimestamp: Long = 0

    private fun ensurePopupViewEv() {
        if (popupViewEv == null) {
            popupViewEv = PopupViewEvent(screenName, popupName)
        }
    }

    /**
     * Every show overload is final, so a subclass cannot show the window without tracking.
     */
    final override fun showAsDropDown(anchor: View?) {
        // The event must exist before tracking, because trackPopupVisibility returns early when
        // popupViewEv is null.
        ensurePopupViewEv()
        super.showAsDropDown(anchor)
        // Tracking starts only after super has shown the window, and a null anchor skips tracking.
        anchor?.context?.let { trackPopupVisibility(this, true, it) }
    }

    final override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        ensurePopupViewEv()
        super.showAtLocation(parent, gravity, x, y)
        parent?.context?.let { trackPopupVisibility(this, true, it) }
    }

    final override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        ensurePopupViewEv()
        super.showAsDropDown(anchor, xoff, yoff)
        anchor?.context?.let { trackPopupVisibility(this, true, it) }
    }

    final override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        ensurePopupViewEv()
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        anchor?.context?.let { trackPopupVisibility(this, true, it) }
    }
}
