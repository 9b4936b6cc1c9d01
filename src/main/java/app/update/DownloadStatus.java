/*
 * Holds one snapshot of a download as four values: the status and reason codes that DownloadPoller
 * compares with DownloadManager constants, the bytes received so far and the total byte count.
 */
package app.update;

public final class DownloadStatus {
    public final int status;
    public final int reason;
    public final long bytesSoFar;
    public final long totalBytes;

    public DownloadStatus(int status, int reason, long bytesSoFar, long totalBytes) {
        this.status = status;
        this.reason = reason;
        this.bytesSoFar = bytesSoFar;
        this.totalBytes = totalBytes;
    }
}
