package util;

/**
 * The same hash helper as E2.b_2 (util.Strings, text.Strings and E2.Strings are one thing).
 */
public final class Strings {
    private Strings() {
    }

    /** (hash + text's hash, 0 for null) * multiplier, as E2.b_2.a. */
    public static int mixHash(int hash, String text, int multiplier) {
        return E2.b_2.a(hash, text, multiplier);
    }
}
