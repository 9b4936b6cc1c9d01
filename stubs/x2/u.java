// Stand-in for okhttp3.ResponseBody under its shrunk name: wraps a real ResponseBody.
package x2;

import java.io.Closeable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class u implements Closeable {
    private final ResponseBody real;

    public u(ResponseBody real) {
        this.real = real;
    }

    /** contentLength(): -1 when unknown. */
    public long a() {
        return real.contentLength();
    }

    /** source(), the real okio source. */
    public BufferedSource source() {
        return real.source();
    }

    /** contentType(): the real media type, or null. */
    public MediaType contentType() {
        return real.contentType();
    }

    @Override
    public void close() {
        real.close();
    }
}
