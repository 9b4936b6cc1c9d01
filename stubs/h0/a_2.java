// Stand-in for androidx.webkit.WebViewCompat under its shrunk name: d() is getProvider, a() addDocumentStartJavaScript.
package h0;

import android.webkit.WebView;

import java.util.Set;

import webview.SupportLibWebView;

public final class a_2 {
    private a_2() {
    }

    public static i0.m_2 d(WebView webView) {
        return new i0.m_2(SupportLibWebView.of(webView));
    }

    /**
     * Returns nothing, where androidx gives back a ScriptHandler that can remove the script.
     */
    public static void a(WebView webView, String script, Set<String> allowedOriginRules) {
        if (!a.a_2.u("DOCUMENT_START_SCRIPT")) {
            throw i0.k_2.a();
        }
        d(webView).a.addDocumentStartJavaScript(script, allowedOriginRules.toArray(new String[0]));
    }
}
