// Stand-in for androidx.webkit.internal.WebViewProviderAdapter under its shrunk name: a is the WebView's boundary provider.
package i0;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class m_2 {
    public final WebViewProviderBoundaryInterface a;

    public m_2(WebViewProviderBoundaryInterface provider) {
        this.a = provider;
    }
}
