/*
 * Polls one DownloadManager download for its controller and mirrors its state in the controller's
 * views, re-posting itself on the controller's Handler every 500 ms while the download is paused,
 * pending or running. Each run first checks the controller's downloadInProgress flag, so clearing
 * that flag stops the loop at the next tick. A missing status or a failed download ends polling
 * through showError. Success clears the flag and checks the expected APK file, then either records
 * it in preferences and calls onDownloadComplete or reports an error.
 */
package app.update;

import android.app.DownloadManager;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.misc.UpdateUtils;

import com.dorviria.classeh.R;
import com.dorviria.classeh.config.ForcePolicy;

import java.io.File;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadPoller implements Runnable {
    public final UpdateDownloader controller;
    /**
     * Id passed to queryDownload on every tick.
     */
    public final long downloadId;

    public DownloadPoller(UpdateDownloader updateDownloader, long j) {
        this.controller = updateDownloader;
        this.downloadId = j;
    }

    @Override
    public final void run() {
        UpdateDownloader updateDownloader = this.controller;
        final Handler handler = updateDownloader.handler;
        final DownloadViewHolder views = updateDownloader.views;
        if (!updateDownloader.downloadInProgress) {
            return;
        }
        // A null result is treated as the download having disappeared; polling ends without a
        // re-post.
        final DownloadStatus queryDownload = updateDownloader.queryDownload(this.downloadId);
        if (queryDownload == null) {
            updateDownloader.showError("the download disappeared");
            return;
        }
        final int status = queryDownload.status;
        // A paused download shows an indeterminate bar with the button disabled, hides the secondary button
        // and keeps polling.
        if (status == DownloadManager.STATUS_PAUSED) {
            final ProgressBar progressBar = (ProgressBar) views.progressBar;
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
            ((TextView) views.statusView).setText(R.string.download_waiting);
            final Button actionButton = views.actionButton;
            actionButton.setText(R.string.downloading);
            actionButton.setEnabled(false);
            actionButton.setOnClickListener(null);
            views.secondaryButton.setVisibility(View.GONE);
            handler.postDelayed(this, 500L);
            return;
        }
        if (status != DownloadManager.STATUS_SUCCESSFUL) {
            if (status != DownloadManager.STATUS_FAILED) {
                // Any other status (pending or running) shows progress; a total of 0 or below
                // falls back to the policy's positive APK size, and with no policy or no size, -1
                // makes updateProgress show an indeterminate bar. For example, a total of 0 and a
                // policy size of 4,000,000 give a determinate bar measured against 4,000,000.
                long bytesSoFar = queryDownload.bytesSoFar;
                final long totalBytes = queryDownload.totalBytes;
                long longValue;
                if (totalBytes <= 0L) {
                    final ForcePolicy forcePolicy = updateDownloader.forcePolicy;
                    if (forcePolicy != null) {
                        final Long positiveApkSize = forcePolicy.positiveApkSize();
                        if (positiveApkSize != null) {
                            longValue = positiveApkSize;
                        }
                        else {
                            longValue = -1L;
                        }
                    }
                    else {
                        longValue = -1L;
                    }
                }
                else {
                    longValue = totalBytes;
                }
                views.updateProgress(bytesSoFar, longValue);
                handler.postDelayed(this, 500L);
                return;
            }
            // Failure reports the DownloadManager reason code and does not re-post, so polling
            // stops here.
            updateDownloader.showError("DownloadManager reason " + queryDownload.reason);
            return;
        }
        else {
            // The flag is cleared before the file check, so any run of this poller still queued
            // returns at once on either outcome.
            updateDownloader.downloadInProgress = false;
            File file = null;
            final ForcePolicy forcePolicy = updateDownloader.forcePolicy;
            if (forcePolicy != null) {
                Set activeStatuses = UpdateDownloader.ACTIVE_STATUSES;
                // The expected file sits in the app's external Downloads directory and is named
                // from the policy's required version code; without a policy there is no file to
                // check.
                final File externalFilesDir = updateDownloader.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                final String apkFileName = UpdateUtils.apkFileName(forcePolicy.requiredVersionCode());
                file = new File(externalFilesDir, apkFileName);
            }
            // A missing or empty file counts as an error even though DownloadManager reported
            // success.
            if (file != null && file.isFile() && file.length() != 0L) {
                final SharedPreferences.Editor editor = updateDownloader.prefs.edit();
                final ForcePolicy policy = updateDownloader.forcePolicy;
                // A non-null file implies forcePolicy was non-null when read above.
                Intrinsics.checkNotNull(policy);
                // done_vc and done_size record the version that finished downloading and its byte
                // length; apply() writes asynchronously, and onDownloadComplete receives the file
                // right after.
                editor.putInt("done_vc", policy.requiredVersionCode()).putLong("done_size", file.length()).apply();
                updateDownloader.onDownloadComplete(file);
            }
            else {
                updateDownloader.showError("no file after success");
            }
            return;
        }
    }
}
