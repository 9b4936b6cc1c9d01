// Stand-in for a shrunk dialog holder (the AlertDialog on screen and where its answer goes), which TelemetryClient's shrunk signature also names: plain, on the platform AlertDialog.
package A1;

import android.app.AlertDialog;

import java.util.function.IntConsumer;

/**
 * Whoever shows the dialog builds a platform AlertDialog with DialogButtonListener(this, id),
 * DialogCancelListener(this, id) and DialogDismissListener(this), and keeps it in e.
 */
public class d_2 {
    /** The dialog on screen; DialogDismissListener clears it. */
    public AlertDialog e;

    private final IntConsumer onChoice;

    public d_2(IntConsumer onChoice) {
        this.onChoice = onChoice;
    }

    /** Reports the id of the button (or cancel) that closed the dialog. */
    public static void B(d_2 dialog, int buttonId) {
        dialog.onChoice.accept(buttonId);
    }
}
