// Stand-in for kotlin.text.StringsKt's string comparisons under a shrunk name.
package d2;

import kotlin.text.StringsKt;

public final class r_2 {
    private r_2() {
    }

    /** endsWith */
    public static boolean X(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    /** equals(ignoreCase = true) */
    public static boolean Y(String first, String second) {
        return StringsKt.equals(first, second, true);
    }

    /** startsWith */
    public static boolean c0(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
