package app.ui;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.view.ViewGroup.LayoutParams;

import app.download.DownloadEvent;
import app.update.DownloadViewHolder;
import app.update.MenuActionTask;
import app.update.ViewClickListener;

import com.dorviria.classeh.MainActivity;
import com.dorviria.classeh.R;

/**
 * The bar at the bottom of MainActivity that shows the page's last download: its file name, its
 * state and size, "Open" once it is done, "Downloads" for the platform's list, and "Close". A tap
 * on the bar itself hides it too (ViewClickListener's default kind).
 */
public final class DownloadBar implements Dismissable {
    public final MainActivity activity;
    public final DownloadViewHolder views;
    /** The download shown; -1 when none. */
    public long downloadId = -1L;

    public DownloadBar(MainActivity activity) {
        this.activity = activity;
        View root = activity.getLayoutInflater().inflate(R.layout.download_bar, null);
        activity.addContentView(root, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        root.setVisibility(View.GONE);
        // Each button dismisses the bar after its own work (DownloadActionListener).
        this.views = new DownloadViewHolder(root,
                new MenuActionTask(0, this, DownloadBar.class, "dismiss", "dismiss()V", 0, 0, 1),
                new MenuActionTask(0, this, DownloadBar.class, "dismiss", "dismiss()V", 0, 0, 1));
        root.setOnClickListener(new ViewClickListener(3, this));
    }

    /**
     * Shows a download's state: "Downloading…" with a spinner while it is pending or running, a
     * wait while it is paused, done with "Open", or failed; and its size when known.
     */
    public final void show(DownloadEvent event) {
        this.downloadId = event.id;
        DownloadViewHolder views = this.views;
        if (event.fileName != null) {
            views.titleView.setText(event.fileName);
        }
        int state;
        switch (event.status) {
            case DownloadManager.STATUS_SUCCESSFUL:
                state = R.string.download_done;
                break;
            case DownloadManager.STATUS_FAILED:
                state = R.string.download_failed;
                break;
            case DownloadManager.STATUS_PAUSED:
                state = R.string.download_waiting;
                break;
            default:
                state = R.string.downloading;
                break;
        }
        views.detailView.setText(state);
        boolean running = event.status != DownloadManager.STATUS_SUCCESSFUL && event.status != DownloadManager.STATUS_FAILED;
        if (event.totalBytes > 0L) {
            views.sizeView.setText(Formatter.formatShortFileSize(this.activity, event.totalBytes));
            views.sizeView.setVisibility(View.VISIBLE);
        } else {
            views.sizeView.setVisibility(View.GONE);
        }
        views.statusView.setVisibility(running ? View.VISIBLE : View.GONE);
        views.actionButton.setVisibility(event.status == DownloadManager.STATUS_SUCCESSFUL ? View.VISIBLE : View.GONE);
        views.rootView.setVisibility(View.VISIBLE);
    }

    /** Opens the finished download in an app that shows its type. */
    public final void open() {
        DownloadManager manager = this.activity.getSystemService(DownloadManager.class);
        try {
            Uri uri = manager.getUriForDownloadedFile(this.downloadId);
            if (uri == null) {
                this.activity.showMessage(R.string.download_no_app);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, manager.getMimeTypeForDownloadedFile(this.downloadId))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w("Downloads", "no app opens download " + this.downloadId, e);
            this.activity.showMessage(R.string.download_no_app);
        }
    }

    /** Opens the platform's list of downloads. */
    public final void openDownloads() {
        try {
            this.activity.startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
        } catch (ActivityNotFoundException e) {
            this.activity.showMessage(R.string.download_no_app);
        }
    }

    public final void hide() {
        this.views.rootView.setVisibility(View.GONE);
    }

    @Override
    public final void dismiss() {
        hide();
    }
}
