// Stand-in for androidx.concurrent.futures.CallbackToFutureAdapter.Completer under a shrunk name: completes the future it holds.
package q1;

public final class c_2 {
    /** The future this completer resolves. */
    public Object c;

    public c_2(Object future) {
        this.c = future;
    }

    /** setException(t): true when this call settled the future. */
    public boolean n(Throwable t) {
        q.h_2 future = (q.h_2) c;
        if (future == null || !q.h_2.g.d(future, null, new q.h_2.Failure(t))) {
            return false;
        }
        q.h_2.c(future);
        return true;
    }
}
