/*
 * Forwards each DownloadEvent unchanged to the bar given at construction. It switches no threads,
 * so the caller must already be on the main thread.
 */
package app.download;

import app.ui.DownloadBar;

/**
 * Where a page download's states go, on the main thread (app/update/BackgroundTask kind 4): the
 * download bar.
 */
public final class DownloadEventSink {
    public final DownloadBar bar;

    public DownloadEventSink(DownloadBar bar) {
        this.bar = bar;
    }

    public final void dispatch(DownloadEvent event) {
        this.bar.show(event);
    }
}
