// Stand-in for a shrunk fixed-size object pool (androidx.core.util.Pools.SimplePool kind): plain; the app only creates it with its size.
package g1;

public final class ObjectPool {
    /**
     * Ignores maxSize and keeps no pool, where androidx's SimplePool throws for a size of zero or
     * less.
     */
    public ObjectPool(int maxSize) {
    }
}
