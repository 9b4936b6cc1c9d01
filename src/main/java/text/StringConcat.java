/*
 * Joins strings for toString output. finish appends to the caller's builder, so that builder is
 * changed as well as read.
 */
package text;

/**
 * String building helpers for the toString methods of the config classes.
 */
public final class StringConcat {
    private StringConcat() {
    }

    /** prefix + value + suffix; a null value reads "null". */
    public static String concat(String prefix, String value, String suffix) {
        // String concatenation also turns a null prefix or suffix into the text null.
        return prefix + value + suffix;
    }

    /** Appends value and suffix to builder and returns the whole text. */
    public static String finish(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
