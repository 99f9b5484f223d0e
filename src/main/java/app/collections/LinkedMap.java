/*
 * Doubly linked chain of immutable key/value nodes with head, tail and a size count. Lookups scan
 * from head comparing keys with equals. removeEntry notifies every key of the weak listeners map
 * before unlinking a node. iterator() registers each new AscendingIterator there, so a removal
 * during iteration moves its cursor and boundary off the detached node. Equality, hashing and
 * toString all walk the chain through iterator().
 */
package app.collections;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * Weak keys let an iterator nobody else references be collected, which ends its removal calls
     * without any unregistering; only the key set is read.
     */
    public final WeakHashMap<ModificationListener<K, V>, Boolean> listeners = new WeakHashMap<>();

    public Node<K, V> head;

    public Node<K, V> tail;

    public int size = 0;

    /**
     * Returns the first node from head whose key equals the argument, or null; because equals is
     * called on the stored key, a null argument never matches.
     */
    public Node<K, V> findEntry(final K key) {
        for (Node<K, V> node = head; node != null; ) {
            if (node.key.equals(key)) return node;
            node = node.next;
        }
        return null;
    }

    public V removeEntry(@NonNull final K key) {
        final Node<K, V> needle = findEntry(key);
        // An absent key returns null at once, leaving size, listeners and links untouched.
        if (needle == null) return null;
        size -= 1;

        // Listeners run before any link changes, because iterators step along the removed node's
        // next and previous references to pick its replacement.
        for (final ModificationListener<K, V> listener : listeners.keySet()) {
            listener.onNodeRemoved(needle);
        }

        // Example: removing B from the chain A, B, C sets A.next to C here and C.previous to A
        // below; removing the only node leaves head and tail both null.
        final Node<K, V> previous = needle.previous;
        if (previous != null) {
            previous.next = needle.next;
        } else {
            head = needle.next;
        }

        final Node<K, V> next = needle.next;
        if (next != null) {
            next.previous = previous;
        } else {
            tail = previous;
        }

        needle.next = null;
        needle.previous = null;
        return needle.value;
    }

    /**
     * Order-sensitive: [a=1, b=2] and [b=2, a=1] are unequal even though sizes and entries match.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LinkedMap)) return false;

        final LinkedMap<?, ?> that = (LinkedMap<?, ?>) o;
        if (size != that.size) return false;

        final Iterator<Map.Entry<K, V>> first = iterator();
        final Iterator<?> second = that.iterator();
        while (first.hasNext() && second.hasNext()) {
            final Object a = first.next();
            final Object b = second.next();
            if ((a == null && b != null)
                    || (a != null && !a.equals(b))) {
                return false;
            }
        }

        return !first.hasNext() && !second.hasNext();
    }

    /**
     * Sum of entry hashes, so order does not count here even though equals is order-sensitive;
     * equal maps still get equal sums.
     */
    @Override
    public final int hashCode() {
        int result = 0;
        final Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            result += iterator.next().hashCode();
        }
        return result;
    }

    @Override
    @NonNull
    public final Iterator<Map.Entry<K, V>> iterator() {
        final AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        listeners.put(iterator, false);
        return iterator;
    }

    @Override
    public final String toString() {
        final StringBuilder out = new StringBuilder("[");
        final Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            out.append(iterator.next().toString());
            if (iterator.hasNext()) out.append(", ");
        }
        return out.append("]").toString();
    }

    /**
     * Walks previous links from cursor back to boundary, so previousNode, used when the boundary
     * is removed, steps along next.
     */
    public static final class DescendingIterator<K, V> extends NodeIterator<K, V> {

        public DescendingIterator(final Node<K, V> cursor, final Node<K, V> boundary) {
            super(cursor, boundary);
        }

        @Override
        public final Node<K, V> nextNode(final Node<K, V> node) {
            return node.previous;
        }

        @Override
        public final Node<K, V> previousNode(@NonNull final Node<K, V> node) {
            return node.next;
        }
    }

    public static final class AscendingIterator<K, V> extends NodeIterator<K, V> {

        public AscendingIterator(final Node<K, V> cursor, final Node<K, V> boundary) {
            super(cursor, boundary);
        }

        @Override
        public final Node<K, V> nextNode(final Node<K, V> node) {
            return node.next;
        }

        @Override
        public final Node<K, V> previousNode(@NonNull final Node<K, V> node) {
            return node.previous;
        }
    }

    /**
     * Yields cursor, then advances unless the node just returned was the boundary, which is
     * therefore included. Example: cursor A, boundary C over A, B, C gives A, B, C and then
     * hasNext is false. A null boundary ends iteration after the first node.
     */
    public abstract static class NodeIterator<K, V>
            extends ModificationListener<K, V>
            implements Iterator<Map.Entry<K, V>> {

        public Node<K, V> cursor;
        public Node<K, V> boundary;

        public NodeIterator(final Node<K, V> cursor, final Node<K, V> boundary) {
            this.boundary = boundary;
            this.cursor = cursor;
        }

        @Override
        public final void onNodeRemoved(@NonNull final Node<K, V> removed) {
            // Removing the one node still left to return ends iteration.
            if (boundary == removed && removed == cursor) {
                boundary = null;
                cursor = null;
            }

            // The boundary moves one step back toward the cursor; over A, B, C with cursor A,
            // removing C makes B the new boundary.
            if (boundary == removed) {
                boundary = previousNode(boundary);
            }

            // Otherwise the cursor moves to its successor; the links it follows are still intact
            // because listeners run before unlinking.
            if (cursor == removed) {
                cursor = cursor != boundary && boundary != null
                         ? nextNode(cursor)
                         : null;
            }
        }

        @Override
        public final boolean hasNext() {
            return cursor != null;
        }

        @Override
        public final Map.Entry<K, V> next() {
            final Node<K, V> next = cursor;
            cursor = cursor != boundary && boundary != null
                     ? nextNode(cursor)
                     : null;
            return next;
        }

        public abstract Node<K, V> nextNode(final Node<K, V> node);

        public abstract Node<K, V> previousNode(@NonNull Node<K, V> node);
    }

    public abstract static class ModificationListener<K, V> {

        /**
         * Called for a node before it is unlinked from the chain.
         *
         * @param removed that is being detached from the map entries chain
         */
        public abstract void onNodeRemoved(
                @NonNull Node<K, V> removed
        );
    }

    /**
     * Immutable entry whose setValue always throws. hashCode is key hash XOR value hash, as
     * Map.Entry specifies, but equals accepts only other Node instances.
     */
    public static final class Node<K, V> implements Map.Entry<K, V> {

        public Node<K, V> next;
        public Node<K, V> previous;

        @NonNull
        public final K key;

        @NonNull
        public final V value;

        public Node(
                @NonNull final K key,
                @NonNull final V value
        ) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof Node<?, ?>)) return false;

            final Node<?, ?> that = (Node<?, ?>) o;
            return key.equals(that.key) && value.equals(that.value);
        }

        @NonNull
        @Override
        public final K getKey() {
            return key;
        }

        @NonNull
        @Override
        public final V getValue() {
            return value;
        }

        @Override
        public final int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public final V setValue(final V newValue) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public final String toString() {
            return key + "=" + value;
        }
    }

    /**
     * Iterator that reads the outer map's head and links live, and reacts to removals only if
     * placed in listeners, which iterator() does not do for it. current is the last node returned;
     * atStart means nothing has been returned yet or current fell off the front.
     */
    public final class SafeIterator
            extends ModificationListener<K, V>
            implements Iterator<Map.Entry<K, V>> {

        public Node<K, V> current;
        public boolean atStart = true;

        @Override
        public final void onNodeRemoved(@NonNull final Node<K, V> removed) {
            // Stepping back to the predecessor makes the following next() yield the removed node's
            // successor. Example: after A, B from A, B, C, removing B sets current to A and next()
            // returns C; removing the head sets atStart and restarts at the new head.
            if (removed == current) {
                current = current.previous;
                atStart = current == null;
            }
        }

        @Override
        public final boolean hasNext() {
            return atStart
                    ? (head != null)
                    : (current != null && current.next != null);
        }

        @Override
        public final Map.Entry<K, V> next() {
            if (atStart) {
                atStart = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }
    }
}
