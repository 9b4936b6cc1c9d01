package app.filechooser;

/** Why the error view is shown; MainActivity.showError picks the title, message and button. */
public enum ErrorReason {
    /** the device has no network */
    OFFLINE,
    /** the page could not be loaded */
    LOAD_FAILED,
    /** the page loaded but drew nothing */
    BLANK_PAGE,
    /** the WebView is older than the pages need */
    WEBVIEW_OUTDATED,
    /** no config with the school's start page is there yet */
    NO_START_PAGE
}
