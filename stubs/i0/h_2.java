// Stand-in for androidx.webkit.internal.WebMessagePayloadAdapter under its shrunk name: an ArrayBuffer payload on the boundary.
package i0;

import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;

public final class h_2 implements WebMessagePayloadBoundaryInterface {
    private final byte[] bytes;

    public h_2(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] getAsArrayBuffer() {
        return bytes;
    }
}
