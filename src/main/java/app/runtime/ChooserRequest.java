/*
 * Asks for runtime permissions and reports back through a callback. request() first checks each
 * permission itself. If any is missing, it files the request under a fresh code in pending and
 * starts the system dialog; onResult(), fed by the activity with that code, removes the entry and
 * builds the answer from the grant results. Every request gets its own code, so several may be
 * open at once.
 */
package app.runtime;

import android.app.Activity;
import android.content.pm.PackageManager;

import app.permissions.PermissionManager;

import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function2;

/**
 * Asks for runtime permissions (MainActivity.permissions). The callback gets whether every
 * permission was granted and a map of each permission to its grant, in the order asked.
 */
public final class ChooserRequest extends PermissionManager {

    /** Unanswered requests by request code: the permissions asked for and the callback. */
    private final HashMap<Integer, Object[]> pending = new HashMap<>();

    private int nextCode = 1;

    public ChooserRequest(Activity activity) {
        super(activity);
    }

    /**
     * Answers at once, without a dialog, when every permission is held (also for none); otherwise
     * the system dialog asks and onResult answers.
     */
    public final void request(String[] permissions, Function2 callback) {
        LinkedHashMap<String, Boolean> results = new LinkedHashMap<>();
        boolean granted = true;
        for (String permission : permissions) {
            boolean held = hasPermission(permission);
            results.put(permission, held);
            granted &= held;
        }
        if (granted) {
            callback.invoke(true, results);
            return;
        }
        // Codes run 1, 2, 3 and on for each instance.
        int requestCode = nextCode++;
        pending.put(requestCode, new Object[]{permissions, callback});
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * MainActivity.onRequestPermissionsResult hands the answer here. A dialog closed without an
     * answer gives no results, so every permission counts as denied.
     */
    public final void onResult(int requestCode, String[] permissions, int[] grantResults) {
        Object[] request = pending.remove(requestCode);
        // An unknown or already answered code is dropped, so each callback fires at most once.
        if (request == null) {
            return;
        }
        String[] asked = (String[]) request[0];
        LinkedHashMap<String, Boolean> results = new LinkedHashMap<>();
        boolean granted = true;
        for (int i = 0; i < asked.length; i++) {
            // The answer follows the stored asked array, not the permissions argument. Asking for
            // CAMERA and RECORD_AUDIO and getting grantResults [GRANTED] gives CAMERA true,
            // RECORD_AUDIO false and granted false.
            boolean held = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            results.put(asked[i], held);
            granted &= held;
        }
        ((Function2) request[1]).invoke(granted, results);
    }
}
