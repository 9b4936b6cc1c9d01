/*
 * An immutable value with no checks: every field is stored exactly as passed, so a consumer must
 * handle null strings and a length of -1. FileTypeSniffer.load fills only the server's three
 * headers and leaves userAgent null.
 */
package app.download;

/**
 * A download as a page started it (WebView's DownloadListener), or what the server says of it
 * (FileTypeSniffer): the url (source) and its user agent, Content-Disposition, MIME type and
 * length, each null or -1 when not given.
 */
public final class DownloadRequest {
    public final String source;
    public final String userAgent;
    public final String contentDisposition;
    public final String mimeType;
    public final long contentLength;

    public DownloadRequest(String source, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        this.source = source;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.contentLength = contentLength;
    }
}
