// Stand-in for the WebView support library's org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface: what the WebView calls when a page posts to an injected object.
package org.chromium.support_lib_boundary;

import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

public interface WebMessageListenerBoundaryInterface {
    /**
     * message is an InvocationHandler for a WebMessageBoundaryInterface, replyProxy one for a
     * JsReplyProxyBoundaryInterface.
     */
    void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame,
            InvocationHandler replyProxy);
}
