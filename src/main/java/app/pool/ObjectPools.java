/*
 * Exposes one static ObjectPool, built once at class load, for shared use.
 */
package app.pool;

import g1.ObjectPool;

public abstract class ObjectPools {
    public static final ObjectPool pool = new ObjectPool(15);
}
