/*
 * On click, runs one of two bar actions and then the bound dismiss action. The bar is taken from
 * the action's bound receiver, so action must be bound to a DownloadBar or the cast fails.
 */
package app.filechooser;

import android.view.View;

import app.ui.DownloadBar;
import app.update.MenuActionTask;

/**
 * A download bar's button; action is the bar's dismiss (MenuActionTask, receiver the bar), run
 * after the button's own work: kind 0 opens the finished download, kind 1 the platform's list of
 * downloads.
 */
public final class DownloadActionListener implements View.OnClickListener {
    public final MenuActionTask action;
    public final int kind;

    public DownloadActionListener(MenuActionTask action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        DownloadBar bar = (DownloadBar) this.action.getBoundReceiver();
        // Any kind other than 0, not only 1, opens the list of downloads.
        switch (this.kind) {
            case 0:
                bar.open();
                break;
            default:
                bar.openDownloads();
                break;
        }
        this.action.invoke();
    }
}
