/*
 * Describes a Base64 variant and computes the exact output length for it. That length covers whole
 * 4-character groups plus CRLF separators between 76-character MIME lines.
 */
package encoding;

/**
 * A Base64 variant: which alphabet, and whether the output is broken into MIME lines of 76
 * characters. Output is always padded with '='.
 */
public final class Base64Config {
    /** The standard alphabet, padded, without line breaks. */
    public static final Base64Config DEFAULT = new Base64Config(false, false);

    /** What goes between two MIME lines. */
    public static final byte[] LINE_SEPARATOR = {'\r', '\n'};

    /** 19 groups of 4 characters make one 76-character MIME line. */
    public static final int GROUPS_PER_LINE = 19;

    public final boolean urlSafe;
    public final boolean mime;

    public Base64Config(boolean urlSafe, boolean mime) {
        this.urlSafe = urlSafe;
        this.mime = mime;
    }

    /**
     * Bytes needed to encode sourceSize bytes: 4 for every started group of 3, plus 2 for each
     * line separator in MIME mode. 5 bytes need 8.
     */
    public int encodeSize(int sourceSize) {
        int groups = (sourceSize + 2) / 3;
        // MIME example: 60 bytes make 20 groups, and (20 - 1) / 19 = 1 separator, so the size is
        // 80 + 2 = 82; 57 bytes make 19 groups, no separator, and 76.
        int separators = this.mime && groups > 0 ? (groups - 1) / GROUPS_PER_LINE : 0;
        int size = groups * 4 + separators * 2;
        // A negative size can only come from int overflow on a huge input, so it is rejected here
        // instead of being returned.
        if (size < 0) {
            throw new IllegalArgumentException("Input is too big");
        }
        return size;
    }
}
