package text;

/**
 * String building helpers for messages; the same helpers as E2.Strings and StringConcat, to which
 * they hand on.
 */
public final class Strings {
    private Strings() {
    }

    /** prefix followed by the number, e.g. "destination size: 8". */
    public static String concatInt(int number, String prefix) {
        return E2.Strings.describe(number, prefix);
    }

    /** first + a + second + b, e.g. "size: 4, needed: 8". */
    public static String concatInts(int a, int b, String first, String second) {
        return E2.Strings.describe(b, E2.Strings.describe(a, first) + second);
    }

    /** Appends value and suffix to builder and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, String value, String suffix) {
        return StringConcat.finish(builder, value, suffix);
    }
}
