// Stand-in for okio.Buffer under its shrunk name: wraps a real Buffer.
package K2;

import java.io.EOFException;

import okio.Buffer;

public final class f_2 {
    private final Buffer real;

    /** size, as it was when this was handed out. */
    public final long c;

    public f_2(Buffer real) {
        this.real = real;
        this.c = real.size();
    }

    /** readByteArray(byteCount) */
    public byte[] q(long byteCount) throws EOFException {
        return real.readByteArray(byteCount);
    }
}
