// Stand-in for kotlin.text.Regex under its shrunk name; each member hands on to it.
package d2;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class h_2 {
    private final Regex regex;

    public h_2(String pattern) {
        this.regex = new Regex(pattern);
    }

    /** find(input): the first match, or null. */
    public static g_2 a(h_2 regex, CharSequence input) {
        MatchResult match = regex.regex.find(input, 0);
        return match == null ? null : new g_2(match);
    }

    /** replace(input, transform) */
    public String d(CharSequence input, Function1 transform) {
        return regex.replace(input, match -> (CharSequence) transform.invoke(new g_2(match)));
    }

    /** replace(input, replacement) */
    public String e(CharSequence input, String replacement) {
        return regex.replace(input, replacement);
    }
}
