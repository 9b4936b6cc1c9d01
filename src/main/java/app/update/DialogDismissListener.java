/*
 * On dismissal sets field e of the stored A1.d_2 target to null and does nothing else.
 */
package app.update;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final A1.d_2 dialog;

    public DialogDismissListener(A1.d_2 clientSettings) {
        this.dialog = clientSettings;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.dialog.e = null;
    }
}
