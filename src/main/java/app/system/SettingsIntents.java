/*
 * Makes intents for this app's settings pages; both name the app through
 * activity.getPackageName(), so they always point at the running app.
 */
package app.system;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Builds the intents for the system settings pages of this app; activity starts them.
 */
public final class SettingsIntents {

    public final Activity activity;

    public SettingsIntents(Activity activity) {
        this.activity = activity;
    }

    /** The app's details page in the system settings. */
    public final Intent appSettingsIntent() {
        // Uri.fromParts gives "package:<name>", the form the details page reads.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
    }

    /**
     * The app's notification page; before API 26 there is none, so the details page stands in.
     */
    public final Intent notificationSettingsIntent() {
        // From API 26 the app is named through EXTRA_APP_PACKAGE instead of a data uri.
        if (Build.VERSION.SDK_INT >= 26) {
            return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        }
        return appSettingsIntent();
    }
}
