// Stand-in for kotlin.text.StringsKt under its shrunk name; each member hands on to it.
package d2;

import kotlin.text.StringsKt;

public final class j_2 {
    private j_2() {
    }

    /** contains(char) */
    public static boolean d0(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    /** indexOf(string, startIndex) */
    public static int j0(CharSequence text, String string, int startIndex, int defaults) {
        return StringsKt.indexOf(text, string, startIndex, false);
    }

    /** isBlank */
    public static boolean l0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** substringAfter(delimiter, missingDelimiterValue) */
    public static String s0(String text, char delimiter, String missing) {
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    /** substringAfter(delimiter, missingDelimiterValue) */
    public static String t0(String text, String delimiter, String missing) {
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    /** substringAfterLast(delimiter, missingDelimiterValue) */
    public static String u0(String text, char delimiter, String missing) {
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }

    /** substringBefore(delimiter) */
    public static String v0(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    /** take */
    public static String x0(int n, String text) {
        return StringsKt.take(text, n);
    }

    /** trim */
    public static CharSequence y0(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** trimEnd(chars) */
    public static String z0(String text, char[] chars) {
        return StringsKt.trimEnd(text, chars);
    }
}
