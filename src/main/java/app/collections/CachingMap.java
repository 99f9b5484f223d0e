/*
 * Linked map whose findEntry reads the nodesByKey HashMap instead of scanning the chain;
 * removeEntry unlinks through the parent first, whose lookup uses that index, and only then drops
 * the key.
 */
package app.collections;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public final class CachingMap<K, V> extends LinkedMap<K, V> {

    public final HashMap<K, Node<K, V>> nodesByKey = new HashMap<>();

    @Override
    public final Node<K, V> findEntry(K key) {
        return nodesByKey.get(key);
    }

    @Override
    public final V removeEntry(@NonNull K key) {
        final V value = super.removeEntry(key);
        final Map<K, Node<K, V>> map = nodesByKey;
        map.remove(key);
        return value;
    }
}
