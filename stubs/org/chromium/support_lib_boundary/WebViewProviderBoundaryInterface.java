// Stand-in for the WebView support library's org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface: a WebView's support-library calls (webview.SupportLibWebView plays the WebView side).
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebViewProviderBoundaryInterface {
    /** listener is an InvocationHandler for a WebMessageListenerBoundaryInterface. */
    void addWebMessageListener(String jsObjectName, String[] allowedOriginRules, InvocationHandler listener);

    void removeWebMessageListener(String jsObjectName);

    void addDocumentStartJavaScript(String script, String[] allowedOriginRules);
}
