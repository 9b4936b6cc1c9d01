/*
 * Both lookups match urlRegex from the start of the url. schemeOf trims the url first and
 * lower-cases the result, while hostOf uses the text untouched.
 */
package app.filechooser;

import java.util.Locale;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/** The scheme and authority of a url as it is written, for UrlRouter. */
public final class UrlUtils {
    /** Group 1 is the scheme; group 2 the authority after "//", empty when there is none. */
    public static final Regex urlRegex = new Regex("^([a-zA-Z][a-zA-Z0-9+.-]*):(?://([^/?#]*))?");

    private UrlUtils() {
    }

    /** The lowercase scheme, e.g. "https" or "intent"; null when the url has none. */
    public static String schemeOf(String url) {
        MatchResult match = urlRegex.find(StringsKt.trim(url).toString(), 0);
        if (match == null) {
            return null;
        }
        return ((String) match.getGroupValues().get(1)).toLowerCase(Locale.ROOT);
    }

    /**
     * The authority right after the scheme's "//" (the host, with a port or user info if the url
     * has them), exactly as written, so that its length measures where the path starts; null when
     * the url has none.
     */
    public static String hostOf(String url) {
        MatchResult match = urlRegex.find(url, 0);
        if (match == null) {
            return null;
        }
        String authority = (String) match.getGroupValues().get(2);
        return authority.isEmpty() ? null : authority;
    }
}
