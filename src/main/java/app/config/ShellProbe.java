/*
 * Supplies values read from MainActivity on demand, picked by id: the WebView URL, the
 * controller's user agent and current URL, the host set from resources, a new ConfigCache, the
 * WebView major version and the audio grant flag. Each call re-reads its source, so results
 * reflect state at call time. Ids 0, 1, 2 and 5 throw UninitializedPropertyAccessException before
 * shell is set.
 */
package app.config;

import android.content.pm.PackageInfo;

import app.config2.ConfigCache;
import app.filechooser.WebViewController;
import app.filechooser.WebViewUtils;

import com.dorviria.classeh.MainActivity;
import com.dorviria.classeh.R;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

// Поставщики значений для MainActivity; ветка выбирается по id.
public final class ShellProbe implements Function0 {
    /**
     * 0 to 5 pick the cases below; any other value returns audioGranted.
     */
    public final int id;
    public final MainActivity activity;

    public ShellProbe(int id, MainActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                WebViewController webViewController = this.activity.shell;
                if (webViewController != null) {
                    // getUrl is the WebView's own current URL, separate from the controller's
                    // currentUrl field returned by id 2.
                    return webViewController.webView.getUrl();
                }
                Intrinsics.throwUninitializedPropertyAccessException("shell");
                throw null;
            case 1:
                WebViewController webViewController2 = this.activity.shell;
                if (webViewController2 != null) {
                    return webViewController2.userAgent;
                }
                Intrinsics.throwUninitializedPropertyAccessException("shell");
                throw null;
            case 2:
                WebViewController webViewController3 = this.activity.shell;
                if (webViewController3 != null) {
                    return webViewController3.currentUrl;
                }
                Intrinsics.throwUninitializedPropertyAccessException("shell");
                throw null;
            case 3:
                String[] stringArray = this.activity.getResources().getStringArray(R.array.school_hosts);
                Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
                // Converting to a set collapses duplicate entries in the resource array into one.
                return ArraysKt.toSet(stringArray);
            case 4:
                // A fresh ConfigCache is built on every call.
                return new ConfigCache(this.activity);
            case 5:
                // Основная версия WebView: из версии пакета, иначе из user agent.
                WebViewController webViewController4 = this.activity.shell;
                if (webViewController4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shell");
                    throw null;
                }
                // The user agent is read from the WebView settings here, not from the controller's
                // userAgent field used by id 1.
                String userAgentString = webViewController4.webView.getSettings().getUserAgentString();
                PackageInfo webViewPackage = WebViewUtils.getWebViewPackage(this.activity);
                String versionName = webViewPackage != null ? webViewPackage.versionName : null;
                // Group 1 of versionPattern, matched against the trimmed versionName, must parse
                // as an Int; a miss at any step falls through to the user agent.
                if (versionName != null) {
                    MatchResult versionMatch = WebViewUtils.versionPattern.find(StringsKt.trim(versionName).toString(), 0);
                    if (versionMatch != null) {
                        String major = (String) versionMatch.getGroupValues().get(1);
                        if (major != null) {
                            Integer numInvoke = StringsKt.toIntOrNull(major);
                            if (numInvoke != null) {
                                return numInvoke;
                            }
                        }
                    }
                }
                // Null is returned when neither source yields a number, so callers must handle an
                // unknown version.
                Integer fromUserAgent = null;
                if (userAgentString != null) {
                    MatchResult agentMatch = WebViewUtils.userAgentPattern.find(userAgentString, 0);
                    if (agentMatch != null) {
                        String major = (String) agentMatch.getGroupValues().get(1);
                        if (major != null) {
                            fromUserAgent = StringsKt.toIntOrNull(major);
                        }
                    }
                }
                return fromUserAgent;
            default:
                return Boolean.valueOf(this.activity.audioGranted);
        }
    }
}
