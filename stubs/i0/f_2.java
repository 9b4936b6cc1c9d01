// Stand-in for androidx.webkit.internal.JavaScriptReplyProxyImpl under its shrunk name: a is the boundary reply proxy, a(message) is postMessage.
package i0;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class f_2 {
    public final JsReplyProxyBoundaryInterface a;

    public f_2(JsReplyProxyBoundaryInterface boundary) {
        this.a = boundary;
    }

    public void a(String message) {
        if (!k_2.c.b()) {
            throw k_2.a();
        }
        a.postMessage(message);
    }
}
