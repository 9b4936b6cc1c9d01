/*
 * Wraps an Activity to check one runtime permission at a time, returning true only for
 * PERMISSION_GRANTED; the check never shows a dialog, and ChooserRequest adds the asking.
 */
package app.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Tells whether the app holds a runtime permission. ChooserRequest, which also asks for them, is
 * this with the asking added; FileChooserState's permissions is the activity's ChooserRequest.
 */
public class PermissionManager {

    public final Activity activity;

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public final boolean hasPermission(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
