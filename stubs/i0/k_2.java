// Stand-in for androidx.webkit.internal.WebViewFeatureInternal under its shrunk name: a is WEB_MESSAGE_ARRAY_BUFFER, c WEB_MESSAGE_LISTENER, b() isSupportedByWebView, a() getUnsupportedOperationException.
package i0;

import webview.SupportLibWebView;

public final class k_2 {
    public static final k_2 a = new k_2("WEB_MESSAGE_ARRAY_BUFFER");
    public static final k_2 c = new k_2("WEB_MESSAGE_LISTENER");

    private final String feature;

    private k_2(String feature) {
        this.feature = feature;
    }

    /** Whether the (stand-in) WebView declares this feature. */
    public boolean b() {
        return SupportLibWebView.features.contains(feature);
    }

    public static UnsupportedOperationException a() {
        return new UnsupportedOperationException(
                "This method is not supported by the current version of the framework and the current WebView APK");
    }
}
