// Stand-in for androidx.lifecycle.LifecycleOwnerKt under its shrunk name.
package androidx.lifecycle;

/** e() is the owner's lifecycleScope: made once per lifecycle, registered as its observer. */
public final class K_2 {
    private K_2() {
    }

    public static p_2 e(h.i owner) {
        w_2 lifecycle = owner.b;
        synchronized (lifecycle) {
            if (lifecycle.scope == null) {
                lifecycle.scope = new p_2(lifecycle);
                if (lifecycle.d.compareTo(o_2.INITIALIZED) >= 0) {
                    lifecycle.a(lifecycle.scope);
                } else {
                    g2.v_2.a(lifecycle.scope.b(), null);
                }
            }
            return lifecycle.scope;
        }
    }
}
