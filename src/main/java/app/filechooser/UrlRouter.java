package app.filechooser;

import kotlin.text.StringsKt;

/**
 * How a url navigation within the in-app WebView is handled, chosen by its scheme.
 */
public final class UrlRouter {

    /**
     * @param url the url being navigated to / clicked
     * @param mime the http Content-Type, null when unknown
     */
    public static UrlOpenMode resolve(String url, String mime) {
        String scheme = UrlUtils.schemeOf(url);
        // A url without a scheme is ignored.
        if (scheme == null) {
            return UrlOpenMode.IGNORE;
        }
        switch (scheme) {
            // a web page stays inside the WebView, except an explicit .apk file,
            // which is downloaded
            case "http":
            case "https":
                return isApkDownload(url, mime) ? UrlOpenMode.DOWNLOAD : UrlOpenMode.IN_APP;
            case "data":
            case "about":
                return UrlOpenMode.IN_APP;
            case "blob":
                return UrlOpenMode.BLOB;
            case "javascript":
            case "file":
                return UrlOpenMode.IGNORE;
            case "intent":
                return UrlOpenMode.INTENT;
            default:
                return UrlOpenMode.EXTERNAL;
        }
    }

    /**
     * some pages report application/vnd.android.package-archive as mime type,
     * but some report text/html or application/octet-stream; so, when mime does
     * not say apk, look whether the url path ends in .apk
     */
    public static boolean isApkDownload(String url, String mime) {
        // Anything after ';' in the mime type is cut off before comparing, so parameters such as a
        // charset don't hide an apk type.
        if (!StringsKt.equals(mime != null ? StringsKt.trim(StringsKt.substringBefore(mime, ';', mime)).toString() : null,
                "application/vnd.android.package-archive", true)) {
            String trimmed = StringsKt.trim(url).toString();
            String host = UrlUtils.hostOf(trimmed);
            String path;
            if (host != null) {
                int hostStart = StringsKt.indexOf(trimmed, "//", 0, false) + 2;
                path = trimmed.substring(host.length() + hostStart);
                int length = path.length();
                for (int i = 0; i < length; i++) {
                    char c = path.charAt(i);
                    if (c == '?' || c == '#') {
                        path = path.substring(0, i);
                        break;
                    }
                }
            } else {
                // Without a host the path is empty, so only the mime type can mark the url as an
                // apk.
                path = "";
            }
            if (!StringsKt.endsWith(path, ".apk", true)) {
                return false;
            }
        }
        return true;
    }
}
