// Stand-in for okhttp3.internal.connection.RealCall under its shrunk name: wraps a real Call.
package B2;

import java.io.IOException;

import okhttp3.Call;

public final class j_2 {
    private final Call real;

    /** client.newCall(request) */
    public j_2(okhttp3.OkHttpClient client, E2.h_2 request) {
        this.real = client.newCall(request.real());
    }

    /** execute(); an IOException passes through unchecked, as from Kotlin. */
    public x2.s_2 e() {
        try {
            return new x2.s_2(real.execute());
        } catch (IOException e) {
            throw j_2.<RuntimeException>sneaky(e);
        }
    }

    /** cancel() */
    public void d() {
        real.cancel();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
