/*
 * Finds the package of the WebView in use and holds two patterns whose group 1 yields a major
 * version, one read from a package version and one from a user agent. Callers get null, not an
 * exception, when no package is found.
 */
package app.filechooser;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebView;

import kotlin.text.Regex;

/** The WebView provider's package and the patterns that read its major version. */
public final class WebViewUtils {
    /** A package version such as "120.0.6099.144"; group 1 is the major version. */
    public static final Regex versionPattern = new Regex("^(\\d+)\\.");
    /** The Chrome token of a WebView user agent, "Chrome/120.0.6099.144"; group 1 is the major version. */
    public static final Regex userAgentPattern = new Regex("Chrome/(\\d+)\\.");

    private WebViewUtils() {
    }

    /**
     * The package of the WebView in use; before API 26, which has no call for it, the Android
     * System WebView package. Null when neither is known.
     */
    public static PackageInfo getWebViewPackage(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            return WebView.getCurrentWebViewPackage();
        }
        try {
            // Flags 0 asks for no extra package details; a missing package lands in the catch
            // below and becomes null.
            return context.getPackageManager().getPackageInfo("com.google.android.webview", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
