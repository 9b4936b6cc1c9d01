// Stand-in for okhttp3.Request.Builder under its shrunk name: wraps a real builder.
package W;

import okhttp3.Request;
import okhttp3.RequestBody;

public final class a_2 {
    private final Request.Builder real = new Request.Builder();

    /** url(String) */
    public a_2 n(String url) {
        real.url(url);
        return this;
    }

    /** method(method, body) */
    public a_2 k(String method, RequestBody body) {
        real.method(method, body);
        return this;
    }

    /** build() */
    public E2.h_2 g() {
        return new E2.h_2(real.build());
    }
}
