/*
 * Routes a url carried as an intent's data to activity.openUrl, but only after the activity's
 * guard accepts it; a null intent, missing data or a refused url returns false and opens nothing.
 */
package app.runtime;

import android.content.Intent;
import android.net.Uri;

import com.dorviria.classeh.MainActivity;

/**
 * Opens the url an intent brings (its data, e.g. from a tapped notification) in the shell, when
 * it is one of the school's pages (the activity's guard).
 */
public final class IntentHandler {
    public final MainActivity activity;

    public IntentHandler(MainActivity activity) {
        this.activity = activity;
    }

    /** True when the intent's url was opened. */
    public boolean handle(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        if (data == null) {
            return false;
        }
        String url = data.toString();
        if (!activity.guard.accepts(url)) {
            return false;
        }
        activity.openUrl(url);
        return true;
    }
}
