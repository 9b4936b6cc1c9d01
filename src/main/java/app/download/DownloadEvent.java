/*
 * An immutable value whose four final fields are set once by the constructor; it carries one
 * download state through DownloadEventSink to the bar.
 */
package app.download;

/**
 * A page download's state for the download bar: DownloadManager's id (-1 when it never got one),
 * the file name, DownloadManager's STATUS_* value and the size (not positive when unknown).
 */
public final class DownloadEvent {
    public final long id;
    public final String fileName;
    public final int status;
    public final long totalBytes;

    public DownloadEvent(long id, String fileName, int status, long totalBytes) {
        this.id = id;
        this.fileName = fileName;
        this.status = status;
        this.totalBytes = totalBytes;
    }
}
