// Stand-in for okhttp3.MediaType under its shrunk name: wraps a real MediaType.
package x2;

import java.util.regex.Pattern;

import okhttp3.MediaType;

public final class n_2 {
    /** MediaType's type/subtype pattern (TOKEN "/" TOKEN), as OkHttp compiles it. */
    public static final Pattern c =
            Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");

    private final MediaType real;

    public n_2(MediaType real) {
        this.real = real;
    }

    /** The real media type this stands for. */
    public MediaType real() {
        return real;
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
