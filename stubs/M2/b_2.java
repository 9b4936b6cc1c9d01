// Stand-in for kotlin.io.CloseableKt under a shrunk name: h() is closeFinally.
package M2;

import java.io.Closeable;

public abstract class b_2 {
    public static void h(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
