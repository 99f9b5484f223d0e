/*
 * Reports a FrameLayout's time on screen as a popup view through trackPopupVisibility on window
 * attach, detach and setVisibility; the shared screenOpenTimestamp makes repeated visible or
 * hidden calls do nothing until the state flips.
 */
package app.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.analytics.PopupViewEvent

/**
 * Base for FrameLayout-based popups/views that track visibility via
 * onAttachedToWindow / onDetachedFromWindow / setVisibility.
 * Implement [screenName] and [popupName].
 */
abstract class TrackedFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PopupTrackable {

    protected abstract val screenName: String
    protected abstract val popupName: String
    override var popupViewEv: PopupViewEvent? = null
    override var screenOpenTimestamp: Long = 0L

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Made once and kept; a setVisibility before the first attach finds it null and tracks
        // nothing.
        popupViewEv = popupViewEv ?: PopupViewEvent(screenName, popupName)
        // isShown also needs visible ancestors, so attaching inside a hidden parent starts no
        // session.
        trackPopupVisibility(this, isShown, context)
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        trackPopupVisibility(this, false, context)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        trackPopupVisibility(this, visibility == View.VISIBLE, context)
    }
}
