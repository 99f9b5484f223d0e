/*
 * Lazily lists a view and, if it is a ViewGroup, all its descendants in depth-first pre-order,
 * with parents before their children.
 */
package app.viewtree

import android.view.View
import android.view.ViewGroup

class AllViewsSequenceBuilder(private val view: View) {
    fun build(): Sequence<View> {
        return sequence {
            yield(view)
            view.takeIf { it is ViewGroup }?.let {
                yieldAll(RecursiveViewIterator(ViewChildIterator(it as ViewGroup), ChildrenMapper))
            }
        }
    }
}
