package app.filechooser;

import java.util.Locale;

import kotlin.text.StringsKt;

/** The scheme and authority of a url as it is written, for UrlRouter. */
public final class UrlUtils {
    /** Group 1 is the scheme; group 2 the authority after "//", empty when there is none. */
    public static final d2.h_2 urlRegex = new d2.h_2("^([a-zA-Z][a-zA-Z0-9+.-]*):(?://([^/?#]*))?");

    private UrlUtils() {
    }

    /** The lowercase scheme, e.g. "https" or "intent"; null when the url has none. */
    public static String schemeOf(String url) {
        d2.g_2 match = d2.h_2.a(urlRegex, StringsKt.trim(url).toString());
        if (match == null) {
            return null;
        }
        return ((String) match.a().get(1)).toLowerCase(Locale.ROOT);
    }

    /**
     * The authority right after the scheme's "//" (the host, with a port or user info if the url
     * has them), exactly as written, so that its length measures where the path starts; null when
     * the url has none.
     */
    public static String hostOf(String url) {
        d2.g_2 match = d2.h_2.a(urlRegex, url);
        if (match == null) {
            return null;
        }
        String authority = (String) match.a().get(2);
        return authority.isEmpty() ? null : authority;
    }
}
