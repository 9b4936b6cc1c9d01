package app.filechooser;

/**
 * What BlankPageCheck decides for a page; BlankPageCheck and EnumSwitchMaps switch on the order.
 */
public enum PageCheckResult {
    /** the page drew something */
    NOTHING,
    /** still receiving bytes: check again later */
    WAIT,
    /** reload the page once */
    RELOAD,
    /** show the error view */
    SHOW_ERROR,
    /** show the notice that the WebView is too old */
    SHOW_WEBVIEW_OUTDATED
}
