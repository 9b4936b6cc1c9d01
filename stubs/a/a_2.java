// Stand-in for androidx.webkit.WebViewFeature under its shrunk name: u() is isFeatureSupported.
package a;

import webview.SupportLibWebView;

public final class a_2 {
    private a_2() {
    }

    public static boolean u(String feature) {
        return SupportLibWebView.features.contains(feature);
    }
}
