/*
 * Wraps Context.startForegroundService, after which the started service must call startForeground
 * promptly or the system stops it.
 */
package compat;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a foreground service on API 26 and later (callers check the level).
 */
public final class CompatStarter {
    private CompatStarter() {
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
