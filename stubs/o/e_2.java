// Stand-in for androidx.collection.ArrayMap under a shrunk name: hands on to the platform's android.util.ArrayMap.
package o;

import android.util.ArrayMap;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

public final class e_2<K, V> extends AbstractMap<K, V> {
    private final ArrayMap<K, V> real;

    public e_2(int capacity) {
        this.real = new ArrayMap<>(capacity);
    }

    @Override
    public V put(K key, V value) {
        return real.put(key, value);
    }

    @Override
    public V get(Object key) {
        return real.get(key);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return real.entrySet();
    }
}
