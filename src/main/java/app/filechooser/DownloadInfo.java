/*
 * A plain mutable holder with no logic; its fields start at null and 0 until a caller sets them.
 */
package app.filechooser;

/**
 * A page's record: for the blank-page check, the url (without its fragment) that was reloaded and
 * how often; for a finished download, its DownloadManager status and file name.
 */
public final class DownloadInfo {
    /** The url the reload count belongs to; null when none was counted. */
    public String url;
    public int reloads;
    /** DownloadManager's STATUS_* value. */
    public int status;
    public String fileName;
}
