/*
 * Iterates a ViewGroup's children by index and reads childCount live, so removals through remove
 * keep the position right.
 */
package app.viewtree

import android.view.View
import android.view.ViewGroup

class ViewChildIterator(private val parent: ViewGroup): MutableIterator<View> {
    private var index = 0;
    override fun hasNext(): Boolean {
        return index < parent.childCount
    }

    override fun next(): View {
        return parent.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        // Removes the last returned child and steps back, so the next child is not skipped.
        parent.removeViewAt(--index)
    }
}
