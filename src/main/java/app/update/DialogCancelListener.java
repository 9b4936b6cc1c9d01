/*
 * Forwards a dialog cancel to A1.d_2.B with the stored target and the id fixed at construction,
 * the same call DialogButtonListener makes for a click.
 */
package app.update;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final A1.d_2 dialog;
    public final int buttonId;

    public DialogCancelListener(A1.d_2 clientSettings, int i) {
        this.dialog = clientSettings;
        this.buttonId = i;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        A1.d_2.B(this.dialog, this.buttonId);
    }
}
