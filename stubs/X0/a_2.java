// Stand-in for Firebase's custom thread factory settings under a shrunk name (Firebase can't be had here): the thread priority and StrictMode policy its threads run with.
package X0;

import android.os.StrictMode;

public final class a_2 {
    /** Process.setThreadPriority value. */
    public final int c;

    /** Thread policy for each thread; null keeps the current one. */
    public final StrictMode.ThreadPolicy d;

    public a_2(int priority, StrictMode.ThreadPolicy policy) {
        this.c = priority;
        this.d = policy;
    }
}
