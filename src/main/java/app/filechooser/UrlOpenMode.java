package app.filechooser;

/** How the WebView should handle a navigation to a given url. */
public enum UrlOpenMode {
    /** loads in the webview itself */
    IN_APP,
    /** the file is downloaded (eg. an explicit .apk) */
    DOWNLOAD,
    /** an android intent: url */
    INTENT,
    /** meant for an external app */
    EXTERNAL,
    /** a blob: url */
    BLOB,
    /** nothing to do (javascript:, file:, no scheme) */
    IGNORE
}
