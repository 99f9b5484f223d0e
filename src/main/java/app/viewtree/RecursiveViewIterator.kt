/*
 * Walks a tree depth-first in pre-order, using an explicit stack of paused iterators instead of
 * recursion.
 */
package app.viewtree

class RecursiveViewIterator<T>(private var current: Iterator<T>, private val childrenOf: (T) -> Iterator<T>?): Iterator<T> {
    private val pending = mutableListOf<Iterator<T>>()

    override fun next(): T {
        val o = current.next()

        childrenOf(o)?.takeIf { iterator -> iterator.hasNext() }?.let { iterator ->
            pending.add(current)
            current = iterator
        } ?: run {
            // Pops exhausted iterators so hasNext can just ask current. For example, children A
            // (holding a1) and B come out as A, a1, B.
            while (!current.hasNext() && pending.isNotEmpty()) {
                current = pending.last()
                pending.removeAt(pending.lastIndex)
            }
        }
        return o
    }

    override fun hasNext(): Boolean {
        return current.hasNext()
    }
}
