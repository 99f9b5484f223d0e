package common

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import timeline.BaseTimelineFragment

/** Layout work posted to a list (kind 0: after the chart expanded, a list rebuilt in place gets its scroll back once). */
class LayoutRunnable(private val kind: Int, private val fragment: BaseTimelineFragment, private val view: View) : Runnable {
    override fun run() {
        if (kind != 0 || !fragment.needsRelayout) return
        fragment.needsRelayout = false
        (view as? RecyclerView)?.scrollBy(0, fragment.scrollOffset)
    }
}
