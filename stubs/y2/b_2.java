// Stand-in for okhttp3.internal.Util's checkDuration under a shrunk name (unit fixed to SECONDS).
package y2;

import java.util.concurrent.TimeUnit;

public final class b_2 {
    private b_2() {
    }

    /** checkDuration("timeout", seconds, SECONDS): the duration in milliseconds. */
    public static int b(long seconds) {
        return okhttp3.internal.Util.checkDuration("timeout", seconds, TimeUnit.SECONDS);
    }
}
