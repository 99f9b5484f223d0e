/*
 * Gives a child iterator for ViewGroups and null for leaf views, which RecursiveViewIterator
 * treats as having no children.
 */
package app.viewtree

import android.view.View
import android.view.ViewGroup

object ChildrenMapper: (View) -> ViewChildIterator? {
    override fun invoke(view: View): ViewChildIterator? {
        return (view as? ViewGroup)?.let {
            ViewChildIterator(it)
        }
    }
}
