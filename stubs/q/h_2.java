// Stand-in for androidx.concurrent.futures.AbstractResolvableFuture under a shrunk name: a value set once by compare-and-set, then waiters are woken.
package q;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class h_2 {
    /** Stands for a null result, so that null can mean "not done". */
    public static final Object h = new Object();

    /** The atomic helper (casValue as d). */
    public static final Helper g = new Helper();

    volatile Object value;

    /** complete(future): wakes whoever waits for the value. */
    public static void c(h_2 future) {
        // Only wakes threads waiting on the future's monitor; androidx's complete also runs every
        // added listener.
        synchronized (future) {
            future.notifyAll();
        }
    }

    /** A failed result. */
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    public static final class Helper {
        private static final AtomicReferenceFieldUpdater<h_2, Object> VALUE =
                AtomicReferenceFieldUpdater.newUpdater(h_2.class, Object.class, "value");

        Helper() {
        }

        /** casValue(future, expect, update) */
        public boolean d(h_2 future, Object expect, Object update) {
            return VALUE.compareAndSet(future, expect, update);
        }
    }
}
