/*
 * Forwards a dialog button click to A1.d_2.B with the stored target and the id fixed at
 * construction; the which value the dialog supplies is not passed on.
 */
package app.update;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final A1.d_2 dialog;
    public final int buttonId;

    public DialogButtonListener(A1.d_2 clientSettings, int i) {
        this.dialog = clientSettings;
        this.buttonId = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        A1.d_2.B(this.dialog, this.buttonId);
    }
}
