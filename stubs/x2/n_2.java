// Stand-in for okhttp3.MediaType's private type/subtype pattern under its shrunk name.
package x2;

import java.util.regex.Pattern;

public final class n_2 {
    /** MediaType's type/subtype pattern (TOKEN "/" TOKEN), as OkHttp compiles it. */
    public static final Pattern c =
            Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");

    private n_2() {
    }
}
