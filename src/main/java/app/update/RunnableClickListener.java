/*
 * Runs a stored Function0 when a view is clicked, ignoring which view it was. Kind 0 tolerates a
 * null function and then does nothing; every other kind calls it directly, so a null function
 * throws NullPointerException on click.
 */
package app.update;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class RunnableClickListener implements View.OnClickListener {
    public final int kind;
    public final Function0 listener;

    public RunnableClickListener(final Function0 listener, final int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default: {
                this.listener.invoke();
                return;
            }
            case 0: {
                if (this.listener != null) {
                    this.listener.invoke();
                }
                return;
            }
        }
    }
}
