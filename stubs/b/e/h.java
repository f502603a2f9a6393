package b.e;

import androidx.collection.SimpleArrayMap;

/**
 * Stand-in for the obfuscated array map: AndroidX's SimpleArrayMap; e is indexOfKey.
 */
public class h<K, V> extends SimpleArrayMap<K, V> {
    public int e(Object key) {
        return indexOfKey(key);
    }

    public V getOrDefault(Object key, V defaultValue) {
        int index = indexOfKey(key);
        return index >= 0 ? valueAt(index) : defaultValue;
    }
}
