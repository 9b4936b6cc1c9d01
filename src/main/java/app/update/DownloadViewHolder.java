/*
 * Binds the views of one of two download layouts and renders download progress in them. The
 * single-argument constructor (kind 0) reads the panel layout, where progressBar is a ProgressBar
 * and statusView a TextView; the three-argument constructor (kind 1) reads the download bar
 * layout, stores buttons and a spinner in the same fields and attaches click listeners. Every
 * lookup goes through checkNotNullExpressionValue, so a missing id fails at construction.
 * updateProgress and DownloadPoller's paused branch cast progressBar and statusView back to
 * ProgressBar and TextView, so they need a holder whose fields hold those types, as kind 0 does.
 */
package app.update;

import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.filechooser.DownloadActionListener;

import com.dorviria.classeh.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class DownloadViewHolder {
    /**
     * 0 for the panel layout, 1 for the download bar layout; set only by the constructors.
     */
    public final int kind;
    public final View rootView;
    public final TextView titleView;
    public final TextView detailView;
    public final TextView sizeView;
    /**
     * Typed as View because the kind 1 constructor stores a Button here.
     */
    public final View progressBar;
    /**
     * Typed as View because the kind 1 constructor stores the spinner view here without a cast.
     */
    public final View statusView;
    public final Button actionButton;
    public final TextView secondaryButton;

    public DownloadViewHolder(View root) {
        this.kind = 0;
        this.rootView = root;
        View titleRaw = root.findViewById(R.id.panel_title);
        Intrinsics.checkNotNullExpressionValue(titleRaw, "findViewById(...)");
        this.titleView = (TextView) titleRaw;
        View detailRaw = root.findViewById(R.id.panel_detail);
        Intrinsics.checkNotNullExpressionValue(detailRaw, "findViewById(...)");
        this.detailView = (TextView) detailRaw;
        View sizeRaw = root.findViewById(R.id.panel_size);
        Intrinsics.checkNotNullExpressionValue(sizeRaw, "findViewById(...)");
        this.sizeView = (TextView) sizeRaw;
        View progressRaw = root.findViewById(R.id.panel_progress);
        Intrinsics.checkNotNullExpressionValue(progressRaw, "findViewById(...)");
        this.progressBar = (ProgressBar) progressRaw;
        View statusRaw = root.findViewById(R.id.panel_status);
        Intrinsics.checkNotNullExpressionValue(statusRaw, "findViewById(...)");
        this.statusView = (TextView) statusRaw;
        View actionRaw = root.findViewById(R.id.panel_action);
        Intrinsics.checkNotNullExpressionValue(actionRaw, "findViewById(...)");
        this.actionButton = (Button) actionRaw;
        View secondaryRaw = root.findViewById(R.id.panel_secondary);
        Intrinsics.checkNotNullExpressionValue(secondaryRaw, "findViewById(...)");
        this.secondaryButton = (TextView) secondaryRaw;
    }

    public DownloadViewHolder(
            View root,
            MenuActionTask primaryAction,
            MenuActionTask secondaryAction) {
        kind = 1;
        rootView = root;
        View titleRaw = root.findViewById(R.id.download_bar_title);
        Intrinsics.checkNotNullExpressionValue(titleRaw, "findViewById(...)");
        titleView = (TextView) titleRaw;
        View detailRaw = root.findViewById(R.id.download_bar_state);
        Intrinsics.checkNotNullExpressionValue(detailRaw, "findViewById(...)");
        detailView = (TextView) detailRaw;
        View sizeRaw = root.findViewById(R.id.download_bar_size);
        Intrinsics.checkNotNullExpressionValue(sizeRaw, "findViewById(...)");
        sizeView = (TextView) sizeRaw;
        View statusRaw = root.findViewById(R.id.download_bar_spinner);
        Intrinsics.checkNotNullExpressionValue(statusRaw, "findViewById(...)");
        statusView = statusRaw;
        View actionRaw = root.findViewById(R.id.download_bar_open);
        Intrinsics.checkNotNullExpressionValue(actionRaw, "findViewById(...)");
        actionButton = (Button) actionRaw;
        View secondaryRaw = root.findViewById(R.id.download_bar_close);
        Intrinsics.checkNotNullExpressionValue(secondaryRaw, "findViewById(...)");
        secondaryButton = (Button) secondaryRaw;
        View progressRaw = root.findViewById(R.id.download_bar_list);
        Intrinsics.checkNotNullExpressionValue(progressRaw, "findViewById(...)");
        // In this layout the field named progressBar holds the list button.
        progressBar = (Button) progressRaw;

        // The action and list buttons both reach primaryAction through DownloadActionListener,
        // told apart by 0 and 1; the close button runs secondaryAction through ViewClickListener
        // kind 1, which invokes the MenuActionTask.
        actionButton.setOnClickListener(new DownloadActionListener(primaryAction, 0));
        progressBar.setOnClickListener(new DownloadActionListener(primaryAction, 1));
        secondaryButton.setOnClickListener(new ViewClickListener(1, secondaryAction));
    }

    /**
     * Checks only the root's own visibility, so a root set to VISIBLE inside a hidden parent still
     * counts as shown.
     */
    public final boolean isShown() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    public void updateProgress(long bytesSoFar, long totalBytes) {
        TextView statusText = (TextView) statusView;
        ProgressBar progress = (ProgressBar) progressBar;
        progress.setVisibility(View.VISIBLE);
        // A known total gives a determinate bar in tenths of a percent: 1000 * bytesSoFar is
        // computed as a long before dividing, so it does not overflow int, and coerceIn clamps the
        // result to 0..1000. For example, 250,000 of 1,000,000 bytes gives 250, a quarter of the
        // bar, while 1,200,000 of 1,000,000 gives 1200 and is clamped to 1000.
        if (totalBytes > 0L) {
            progress.setIndeterminate(false);
            progress.setMax(1000);
            progress.setProgress(RangesKt.coerceIn((int) (1000 * bytesSoFar / totalBytes), 0, 1000));
            statusText.setText(rootView.getContext().getString(R.string.download_progress,
                    Formatter.formatShortFileSize(rootView.getContext(), bytesSoFar),
                    Formatter.formatShortFileSize(rootView.getContext(), totalBytes)));
        } else {
            // A zero or negative total, which DownloadPoller passes when no size is known, falls
            // back to an indeterminate bar and a plain downloading label.
            progress.setIndeterminate(true);
            statusText.setText(R.string.downloading);
        }
        Button actionButton = this.actionButton;
        // While a download runs, the button is disabled with no listener and the secondary button
        // is hidden.
        actionButton.setText(R.string.downloading);
        actionButton.setEnabled(false);
        actionButton.setOnClickListener(null);
        secondaryButton.setVisibility(View.GONE);
    }
}
