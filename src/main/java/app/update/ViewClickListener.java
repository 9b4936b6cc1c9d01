/*
 * Routes a view click to one of four targets chosen by kind: 0 passes the view to a
 * FunctionAdapter, 1 invokes a MenuActionTask, 2 runs a FileChooserCleaner's clean only while its
 * enabled flag is set, and any other value hides a DownloadBar. The target is cast without checks,
 * so the creator must pair each kind with its matching type.
 */
package app.update;

import android.view.View;

import app.common.FileChooserCleaner;
import app.ui.DownloadBar;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((FunctionAdapter) this.target).invoke(view);
                return;
            case 1:
                ((MenuActionTask) this.target).invoke();
                return;
            case 2:
                final FileChooserCleaner fileChooserCleaner = (FileChooserCleaner) this.target;
                if (fileChooserCleaner.enabled) {
                    fileChooserCleaner.clean();
                }
                return;
            default:
                ((DownloadBar) this.target).hide();
        }
    }
}
