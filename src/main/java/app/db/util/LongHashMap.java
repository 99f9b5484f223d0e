/*
 * Hash map from long keys to WeakReference values using separate chaining: buckets holds singly
 * linked Entry chains, capacity is the bucket count, size the entry count and threshold the size
 * that triggers growth. get, put and remove pick a bucket with the same hash and walk its chain,
 * and resize rehashes every entry under the new capacity. buckets, capacity and threshold must be
 * set before any call, since the index is taken modulo capacity.
 */
package app.db.util;

import java.lang.ref.WeakReference;

public final class LongHashMap<T> {
    public Entry<T>[] buckets;
    public int capacity;
    public int size;
    public int threshold;

    /**
     * Chain node; next links to the entry that was the bucket head when this one was added.
     */
    public static final class Entry<T> {
        public final long key;
        public Entry<T> next;
        public WeakReference value;

        public Entry(long j, WeakReference weakReference, Entry<T> entry) {
            this.key = j;
            this.value = weakReference;
            this.next = entry;
        }
    }

    public final T get(long j) {
        // bucket index from both halves of the 64-bit key
        int i = (((int) (j ^ (j >>> 32))) & Integer.MAX_VALUE) % this.capacity;
        for (Entry<T> entry = this.buckets[i]; entry != null; entry = entry.next) {
            // The first matching key wins; put keeps each key at most once per chain.
            if (entry.key == j) {
                T t = (T) entry.value;
                if (t == null) {
                    return null;
                }
                return t;
            }
        }
        return null;
    }

    public final void put(long j, WeakReference weakReference) {
        // Example: key 4294967297 (2^32+1) xors to 2^32, whose low int is 0, so with 16 buckets it
        // lands in bucket 0; masking with Integer.MAX_VALUE keeps the index non-negative.
        int i = (((int) (j ^ (j >>> 32))) & Integer.MAX_VALUE) % this.capacity;
        Entry<T> entry = this.buckets[i];
        for (Entry<T> entry2 = entry; entry2 != null; entry2 = entry2.next) {
            // An existing key gets its reference replaced in place, so size and chain order stay
            // the same.
            if (entry2.key == j) {
                ((Entry) entry2).value = weakReference;
                return;
            }
        }
        // New keys are prepended to the chain head.
        this.buckets[i] = new Entry<>(j, weakReference, entry);
        this.size++;
        // Growth happens once size passes threshold; after resize(16) the threshold is 21, so the
        // 22nd entry triggers resize(32).
        if (this.size > this.threshold) {
            resize(this.capacity * 2);
        }
    }

    public final void remove(long j) {
        int i = (((int) (j ^ (j >>> 32))) & Integer.MAX_VALUE) % this.capacity;
        Entry<T> entry = this.buckets[i];
        Entry<T> entry2 = null;
        while (entry != null) {
            Entry<T> entry3 = entry.next;
            if (entry.key == j) {
                // Removing the head relinks the bucket slot; otherwise the previous entry skips
                // over the match. An absent key changes nothing.
                if (entry2 == null) {
                    this.buckets[i] = entry3;
                } else {
                    entry2.next = entry3;
                }
                this.size--;
                return;
            }
            entry2 = entry;
            entry = entry3;
        }
    }

    public final void resize(int i) {
        Entry<T>[] entryArr = new Entry[i];
        int length = this.buckets.length;
        for (int i2 = 0; i2 < length; i2++) {
            Entry<T> entry = this.buckets[i2];
            while (entry != null) {
                long j = entry.key;
                Entry<T> entry2 = entry.next;
                // Each entry is re-indexed under the new capacity and pushed onto its new chain
                // head, reusing the Entry objects, so chain order may reverse.
                int i3 = (((int) (j ^ (j >>> 32))) & Integer.MAX_VALUE) % i;
                entry.next = entryArr[i3];
                entryArr[i3] = entry;
                entry = entry2;
            }
        }
        this.buckets = entryArr;
        this.capacity = i;
        // The threshold is four thirds of the bucket count, so chains average more than one entry
        // before growth; 32 buckets give 42.
        this.threshold = (i * 4) / 3;
    }
}
