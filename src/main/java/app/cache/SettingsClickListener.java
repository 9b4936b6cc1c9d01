/*
 * Dialog click handler whose kind picks the action: 0 opens the app's system settings page, and
 * any other kind runs the ActionLambda held in payload. payload's type must match kind, or onClick
 * throws ClassCastException.
 */
package app.cache;

import app.actions.ActionLambda;
import app.system.SettingsIntents;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorviria.classeh.MainActivity;

import kotlin.ResultKt;

public final class SettingsClickListener
        implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object payload;

    public SettingsClickListener(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                SettingsIntents intents = (SettingsIntents) this.payload;
                Intent intent = intents.appSettingsIntent();
                MainActivity activity = (MainActivity) intents.activity;
                // If starting the settings activity throws an Exception, the same
                // appSettingsIntent is tried once more; a Throwable from that attempt is wrapped
                // and discarded.
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    try {
                        activity.startActivity(intents.appSettingsIntent());
                    } catch (Throwable fallbackError) {
                        ResultKt.createFailure(fallbackError);
                    }
                }
                return;
            }
            default: {
                ((ActionLambda) this.payload).invoke();
                return;
            }
        }
    }
}
