/*
 * A single concurrent map shared between threads. ConcurrentHashMap refuses null keys and values,
 * so every entry has both a url and an id.
 */
package app.download;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The page downloads under way, by url: DownloadManager's id, or -1 while the download is being
 * prepared (app/update/BackgroundTask kind 5 drops a url still at -1).
 */
public final class DownloadRegistry {
    public final ConcurrentHashMap<String, Long> pendingDownloads = new ConcurrentHashMap<>();
}
