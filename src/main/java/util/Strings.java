package util;

/**
 * The hash helper of the data classes.
 */
public final class Strings {
    private Strings() {
    }

    /** (hash + text's hash, 0 for null) * multiplier. */
    public static int mixHash(int hash, String text, int multiplier) {
        return (hash + (text == null ? 0 : text.hashCode())) * multiplier;
    }
}
