// Stand-in for okhttp3.Response under its shrunk name: e is code, h is body, a() is header().
package x2;

import okhttp3.Response;

public final class s_2 extends HttpResponse {
    /** code */
    public final int e;

    /** body */
    public final u h;

    public s_2(Response real) {
        super(real);
        this.e = getCode();
        this.h = getBody();
    }

    /** response.header(name): the last value of the named header, or null. */
    public static String a(String name, s_2 response) {
        return response.real().header(name);
    }
}
