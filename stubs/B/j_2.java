// Stand-in for kotlinx.serialization.json.internal.JsonToStringWriter under its shrunk name (its buffer is private there): c is the buffer, b its used size, c() ensureTotalCapacity, i() write.
package B;

public final class j_2 {
    public char[] c = new char[128];
    public int b;

    /** Grows the buffer to hold additional chars after oldSize; returns oldSize. */
    public int c(int oldSize, int additional) {
        int newSize = oldSize + additional;
        if (c.length <= newSize) {
            c = java.util.Arrays.copyOf(c, Math.max(newSize, oldSize * 2));
        }
        return oldSize;
    }

    public void i(String text) {
        int length = text.length();
        if (length == 0) {
            return;
        }
        c(b, length);
        text.getChars(0, length, c, b);
        b += length;
    }

    @Override
    public String toString() {
        return new String(c, 0, b);
    }
}
