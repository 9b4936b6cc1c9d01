// Stand-in for okhttp3.OkHttpClient under its shrunk name: wraps a real OkHttpClient.
package x2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class p_2 {
    private final OkHttpClient real;

    /** Builds a real client from the builder, with its connect (w) and read (x) timeouts. */
    public p_2(o_2 builder) {
        this.real = builder.real
                .connectTimeout(builder.w, TimeUnit.MILLISECONDS)
                .readTimeout(builder.x, TimeUnit.MILLISECONDS)
                .build();
    }

    /** newBuilder(): a builder that starts from this client's settings. */
    public o_2 a() {
        return new o_2(real.newBuilder(), real.connectTimeoutMillis(), real.readTimeoutMillis());
    }

    /** The real client this stands for. */
    public OkHttpClient real() {
        return real;
    }
}
