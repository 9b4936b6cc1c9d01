package app.update;

import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.filechooser.DownloadActionListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Holds the views of one download panel; each constructor binds a different layout, and a missing
 * id or wrong view type fails at construction.
 */
public final class DownloadViewHolder {
    public final int kind;
    public final View rootView;
    public final TextView titleView;
    public final TextView detailView;
    public final TextView sizeView;
    public final View progressBar;
    public final View statusView;
    public final Button actionButton;
    public final TextView secondaryButton;

    public DownloadViewHolder(View root) {
        this.kind = 0;
        this.rootView = root;
        View titleRaw = root.findViewById(2131296459);
        Intrinsics.checkNotNullExpressionValue(titleRaw, "findViewById(...)");
        this.titleView = (TextView) titleRaw;
        View detailRaw = root.findViewById(2131296458);
        Intrinsics.checkNotNullExpressionValue(detailRaw, "findViewById(...)");
        this.detailView = (TextView) detailRaw;
        View sizeRaw = root.findViewById(2131296462);
        Intrinsics.checkNotNullExpressionValue(sizeRaw, "findViewById(...)");
        this.sizeView = (TextView) sizeRaw;
        View progressRaw = root.findViewById(2131296460);
        Intrinsics.checkNotNullExpressionValue(progressRaw, "findViewById(...)");
        this.progressBar = (ProgressBar) progressRaw;
        View statusRaw = root.findViewById(2131296461);
        Intrinsics.checkNotNullExpressionValue(statusRaw, "findViewById(...)");
        this.statusView = (TextView) statusRaw;
        View actionRaw = root.findViewById(2131296457);
        Intrinsics.checkNotNullExpressionValue(actionRaw, "findViewById(...)");
        this.actionButton = (Button) actionRaw;
        View secondaryRaw = root.findViewById(2131296456);
        Intrinsics.checkNotNullExpressionValue(secondaryRaw, "findViewById(...)");
        this.secondaryButton = (TextView) secondaryRaw;
    }

    /**
     * Wires primaryAction to both the action button and the progress view with different listener
     * kinds, and secondaryAction to the secondary button.
     */
    public DownloadViewHolder(
            View root,
            MenuActionTask primaryAction,
            MenuActionTask secondaryAction) {
        kind = 1;
        rootView = root;
        View titleRaw = root.findViewById(2131296352);
        Intrinsics.checkNotNullExpressionValue(titleRaw, "findViewById(...)");
        titleView = (TextView) titleRaw;
        View detailRaw = root.findViewById(2131296351);
        Intrinsics.checkNotNullExpressionValue(detailRaw, "findViewById(...)");
        detailView = (TextView) detailRaw;
        View sizeRaw = root.findViewById(2131296333);
        Intrinsics.checkNotNullExpressionValue(sizeRaw, "findViewById(...)");
        sizeView = (TextView) sizeRaw;
        View statusRaw = root.findViewById(2131296350);
        Intrinsics.checkNotNullExpressionValue(statusRaw, "findViewById(...)");
        statusView = statusRaw;
        View actionRaw = root.findViewById(2131296324);
        Intrinsics.checkNotNullExpressionValue(actionRaw, "findViewById(...)");
        actionButton = (Button) actionRaw;
        View secondaryRaw = root.findViewById(2131296326);
        Intrinsics.checkNotNullExpressionValue(secondaryRaw, "findViewById(...)");
        secondaryButton = (Button) secondaryRaw;
        View progressRaw = root.findViewById(2131296325);
        Intrinsics.checkNotNullExpressionValue(progressRaw, "findViewById(...)");
        progressBar = (Button) progressRaw;

        actionButton.setOnClickListener(new DownloadActionListener(primaryAction, 0));
        progressBar.setOnClickListener(new DownloadActionListener(primaryAction, 1));
        secondaryButton.setOnClickListener(new ViewClickListener(1, secondaryAction));
    }

    /**
     * Checks only the root's own visibility, not whether its parents are visible.
     */
    public final boolean isShown() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Progress is scaled to 0..1000: 2,500,000 of 10,000,000 bytes gives 250.
     */
    public void updateProgress(long bytesSoFar, long totalBytes) {
        TextView statusText = (TextView) statusView;
        ProgressBar progress = (ProgressBar) progressBar;
        progress.setVisibility(View.VISIBLE);
        if (totalBytes > 0L) {
            progress.setIndeterminate(false);
            progress.setMax(1000);
            // coerceIn keeps a byte count above the total from overflowing the bar; the long
            // product stays in range for any realistic file size.
            progress.setProgress(RangesKt.coerceIn((int) (1000 * bytesSoFar / totalBytes), 0, 1000));
            statusText.setText(rootView.getContext().getString(2131689596,
                    Formatter.formatShortFileSize(rootView.getContext(), bytesSoFar),
                    Formatter.formatShortFileSize(rootView.getContext(), totalBytes)));
        } else {
            // A non-positive total means the size is unknown, so an indeterminate bar is shown.
            progress.setIndeterminate(true);
            statusText.setText(2131689588);
        }
        Button actionButton = this.actionButton;
        // While a download runs, the button is disabled with no listener and the secondary button
        // is hidden (8 is View.GONE).
        actionButton.setText(2131689588);
        actionButton.setEnabled(false);
        actionButton.setOnClickListener(null);
        secondaryButton.setVisibility(8);
    }
}
