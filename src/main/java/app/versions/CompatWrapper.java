package app.versions;

import android.net.Uri;
import android.webkit.WebView;

import app.cache.ListenerTask;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;

/**
 * The app's objects as the WebView's support library calls them; kind picks the adapter. Kind 28
 * adapts a page-message ListenerTask (target) to WebMessageListenerBoundaryInterface: the WebView
 * hands the message and the reply channel as invocation handlers of its boundary interfaces, and
 * the listener gets the message's text and a reply proxy (i0.f_2).
 */
public final class CompatWrapper implements WebMessageListenerBoundaryInterface {
    public final int kind;
    public final Object target;

    public CompatWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy) {
        switch (this.kind) {
            // 28 is the only kind made.
            default: {
                WebMessageBoundaryInterface webMessage = cast(WebMessageBoundaryInterface.class, message);
                JsReplyProxyBoundaryInterface reply = cast(JsReplyProxyBoundaryInterface.class, replyProxy);
                ((ListenerTask) this.target).onPostMessage(view, webMessage.getData(), sourceOrigin, isMainFrame, new i0.f_2(reply));
                return;
            }
        }
    }

    /** Views an invocation handler from the WebView as the boundary interface it stands for. */
    private static <T> T cast(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(CompatWrapper.class.getClassLoader(), new Class[]{type}, handler));
    }
}
