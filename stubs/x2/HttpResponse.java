// Stand-in for okhttp3.Response as the Kotlin code reads it (code, body): wraps a real Response.
package x2;

import java.io.Closeable;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpResponse implements Closeable {
    private final Response real;
    private final u body;

    public HttpResponse(Response real) {
        this.real = real;
        ResponseBody realBody = real.body();
        this.body = realBody == null ? null : new u(realBody);
    }

    /** code: the HTTP status code. */
    public final int getCode() {
        return real.code();
    }

    /** body: null for responses that have none. */
    public final u getBody() {
        return body;
    }

    /** The real response this stands for. */
    public final Response real() {
        return real;
    }

    @Override
    public final void close() {
        real.close();
    }
}
