package app.helpers

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver

/**
 * Follows the scrolling of the home page: each scroll change passes the scroll position to the
 * listeners, and [callback] runs once the page has stopped scrolling for 100 ms.
 */
class ListScrollHelper(val scrollView: View) {
    val listeners = ArrayList<(Int) -> Unit>()
    var callback: (() -> Unit)? = null
    /** The section headers the page keeps attached to the scroll (checked before the radar update). */
    val headerViews = ArrayList<View>()
    val handler = Handler(Looper.getMainLooper())
    /** A scroll position waiting to be restored once the page is laid out. */
    var pendingEntry: Int? = null

    fun applyEntry(scrollY: Int) {
        pendingEntry = null
        scrollView.scrollTo(0, scrollY)
    }

    val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        val scrollY = scrollView.scrollY
        for (listener in ArrayList(listeners)) listener(scrollY)
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ callback?.invoke() }, 100L)
    }

    init {
        scrollView.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    companion object {
        /**
         * Pixels of [view] hidden above the visible area: 0 while its top shows, its full height
         * once it has left the screen.
         */
        fun computeOffset(view: View): Int {
            val rect = Rect()
            return if (view.getLocalVisibleRect(rect)) rect.top else view.height
        }
    }
}
