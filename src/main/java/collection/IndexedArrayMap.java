/*
 * Keys and values sit in two parallel lists at matching indexes, and size counts the pairs. put
 * finds a key by a linear equals search, so each put takes time in proportion to the map's size.
 */
package collection;

import java.util.ArrayList;

/**
 * Array-backed map that keeps keys in insertion order; putting an existing key replaces its value
 * in place.
 */
public class IndexedArrayMap<K, V> {
    public final ArrayList<K> keys;
    public final ArrayList<V> values;
    /**
     * Rises only when a new key is appended, so it matches keys.size() as long as the lists are
     * changed only through put.
     */
    public int size;

    public IndexedArrayMap() {
        this(0);
    }

    public IndexedArrayMap(int capacity) {
        keys = new ArrayList<>(capacity);
        values = new ArrayList<>(capacity);
    }

    public void put(K key, V value) {
        // indexOf compares with equals and accepts null, so a null key is stored and replaced like
        // any other.
        int index = keys.indexOf(key);
        if (index >= 0) {
            values.set(index, value);
            return;
        }
        keys.add(key);
        values.add(value);
        size++;
    }

    public K keyAt(int index) {
        return keys.get(index);
    }

    public V valueAt(int index) {
        return values.get(index);
    }

    /**
     * Looks like "{k=v, k2=v2}".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(keyAt(i)).append('=').append(valueAt(i));
        }
        return builder.append('}').toString();
    }
}
