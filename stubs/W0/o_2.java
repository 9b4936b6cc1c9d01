// Stand-in for Firebase components' LazySet under a shrunk name (Firebase can't be had here): providers queued until the set of values exists.
package W0;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class o_2 {
    /** Providers not yet resolved. */
    public final Set<i1.a_2> a = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /** The resolved values; null until the set is first read. */
    public volatile Set<Object> b;
}
