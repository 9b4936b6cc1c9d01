// Stand-in for androidx.lifecycle.LifecycleCoroutineScopeImpl under its shrunk name.
package androidx.lifecycle;

/**
 * An owner's lifecycleScope: a coroutine scope (g2.t_2) tied to the lifecycle b, whose context is
 * cancelled (g2.v_2.a) once the lifecycle is destroyed.
 */
public final class p_2 implements g2.t_2, w_2.Observer {
    /** The lifecycle this scope belongs to. */
    public final w_2 b;

    /**
     * Holds no job, unlike androidx's SupervisorJob-based context, so destroying the lifecycle
     * cancels no launched coroutine.
     */
    private final L1.i context = new L1.i() {
        @Override
        public L1.i t(L1.g_2 element) {
            return element;
        }
    };

    public p_2(w_2 lifecycle) {
        this.b = lifecycle;
    }

    /** getCoroutineContext */
    @Override
    public L1.i b() {
        return context;
    }

    @Override
    public void onStateChanged(o_2 state) {
        if (state == o_2.DESTROYED) {
            b.removeObserver(this);
            g2.v_2.a(context, null);
        }
    }
}
