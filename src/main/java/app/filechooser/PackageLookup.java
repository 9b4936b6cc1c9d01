/*
 * A static pass-through to WebViewUtils.getWebViewPackage with the caller's context; the private
 * constructor prevents instances.
 */
package app.filechooser;

import android.content.Context;
import android.content.pm.PackageInfo;

/** The package the WebView comes from, whose store page MenuActionTask 4 opens. */
public final class PackageLookup {
    private PackageLookup() {
    }

    public static PackageInfo find(Context context) {
        return WebViewUtils.getWebViewPackage(context);
    }
}
