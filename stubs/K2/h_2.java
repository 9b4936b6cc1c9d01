// Stand-in for okio.BufferedSource under its shrunk name: wraps a real BufferedSource.
package K2;

import java.io.IOException;

import okio.BufferedSource;

public final class h_2 {
    private final BufferedSource real;

    public h_2(BufferedSource real) {
        this.real = real;
    }

    /** request(byteCount); an IOException passes through unchecked, as from Kotlin. */
    public boolean h(long byteCount) {
        try {
            return real.request(byteCount);
        } catch (IOException e) {
            throw h_2.<RuntimeException>sneaky(e);
        }
    }

    /** buffer: the source's internal buffer. */
    public f_2 m() {
        return new f_2(real.getBuffer());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
