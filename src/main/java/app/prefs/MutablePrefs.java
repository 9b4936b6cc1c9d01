/*
 * Keeps edited preference values by Key in insertion order. asMap() hands out a read-only copy, so
 * walking it while putting or removing never throws ConcurrentModificationException, and writing
 * to the copy throws UnsupportedOperationException.
 */
package app.prefs;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Preferences being edited: values by Key.
 */
public final class MutablePrefs {
    private final Map<Key, Object> values = new LinkedHashMap<>();

    /** A snapshot of the values, so the caller may put and remove while walking it. */
    public final Map asMap() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(this.values));
    }

    public final void put(Key key, Object value) {
        this.values.put(key, value);
    }

    public final void remove(Key key) {
        this.values.remove(key);
    }
}
