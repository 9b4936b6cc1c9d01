// Stand-in for the WebView support library's org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface: the page's reply channel (webview.SupportLibWebView plays the WebView side).
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface JsReplyProxyBoundaryInterface {
    void postMessage(String message);

    /** payload is an InvocationHandler for a WebMessagePayloadBoundaryInterface. */
    void postMessageWithPayload(InvocationHandler payload);
}
