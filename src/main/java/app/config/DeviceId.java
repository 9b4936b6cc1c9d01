/*
 * Returns one random UUID per installation, created on first request, saved as install_id in the
 * private device preferences, then cached in a static volatile field.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

// Постоянный идентификатор установки: создаётся один раз и хранится в настройках.
public final class DeviceId {

    public static volatile String installId = null;

    public static final DeviceId instance = new DeviceId();

    public final String getInstallId(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Fast path without locking; the volatile read sees an id published by another thread, and
        // the locked re-check keeps two threads from creating different ids.
        String s = installId;
        if (s != null) {
            return s;
        }
        synchronized (this) {
            String s2 = installId;
            if (s2 != null) {
                return s2;
            }
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("device", 0);
            String s3 = prefs.getString("install_id", null);
            String id = s3;
            if (s3 == null) {
                String s4 = UUID.randomUUID().toString();
                prefs.edit().putString("install_id", s4).apply();
                id = s4;
            }
            installId = id;
            return id;
        }
    }
}
