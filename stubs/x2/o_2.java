// Stand-in for okhttp3.OkHttpClient.Builder under its shrunk name: wraps a real builder.
package x2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class o_2 {
    final OkHttpClient.Builder real;

    /** connectTimeout in milliseconds, as checkDuration gives it; applied when p_2 builds. */
    public int w;

    /** readTimeout in milliseconds, as checkDuration gives it; applied when p_2 builds. */
    public int x;

    /** A fresh builder with OkHttp's defaults (connect and read timeouts of 10 s). */
    public o_2() {
        this(new OkHttpClient.Builder(), 10_000, 10_000);
    }

    o_2(OkHttpClient.Builder real, int connectTimeoutMillis, int readTimeoutMillis) {
        this.real = real;
        this.w = connectTimeoutMillis;
        this.x = readTimeoutMillis;
    }

    /** callTimeout(seconds, SECONDS): the whole call's deadline. */
    public o_2 a(long seconds) {
        real.callTimeout(seconds, TimeUnit.SECONDS);
        return this;
    }
}
