/*
 * Lookup tables that map each 6-bit value from 0 to 63 to its output byte. The two tables differ
 * only at indices 62 and 63.
 */
package encoding;

import java.nio.charset.StandardCharsets;

/**
 * The two Base64 alphabets of RFC 4648, as ASCII bytes indexed by the 6-bit value.
 */
public final class Base64Alphabets {
    /** A-Z, a-z, 0-9, '+', '/'. */
    public static final byte[] STANDARD =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(StandardCharsets.US_ASCII);

    /** A-Z, a-z, 0-9, '-', '_'. */
    public static final byte[] URL_SAFE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes(StandardCharsets.US_ASCII);

    private Base64Alphabets() {
    }
}
