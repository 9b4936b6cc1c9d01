/*
 * The six display states of the WebView shell, one value per state.
 */
package app.filechooser;

/** What the WebView shell shows; EnumSwitchMaps keeps a switch table over these. */
public enum ShellState {
    LOADING,
    CONTENT,
    ERROR,
    OFFLINE,
    FULLSCREEN,
    BACKGROUND
}
