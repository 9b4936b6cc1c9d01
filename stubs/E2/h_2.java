// Stand-in for okhttp3.Request under its shrunk name: wraps a real Request.
package E2;

import okhttp3.Request;

public final class h_2 {
    private final Request real;

    public h_2(Request real) {
        this.real = real;
    }

    /** The real request this stands for. */
    public Request real() {
        return real;
    }
}
