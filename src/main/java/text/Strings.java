/*
 * Formats numbers into message text by plain concatenation, and passes builder finishing on to
 * StringConcat.
 */
package text;

/**
 * String building helpers for messages.
 */
public final class Strings {
    private Strings() {
    }

    /** prefix followed by the number, e.g. "destination size: 8". */
    public static String concatInt(int number, String prefix) {
        // Example: concatInt(8, "destination size: ") gives "destination size: 8"; the number
        // comes first among the arguments but last in the text.
        return prefix + number;
    }

    /** first + a + second + b, e.g. "size: 4, needed: 8". */
    public static String concatInts(int a, int b, String first, String second) {
        return first + a + second + b;
    }

    /** Appends value and suffix to builder and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, String value, String suffix) {
        // Same effect as StringConcat.finish: the builder keeps the appended text afterwards.
        return StringConcat.finish(builder, value, suffix);
    }
}
