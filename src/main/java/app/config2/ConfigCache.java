/*
 * Loads the app configuration, first from a static in-memory copy shared by all instances, then
 * from JSON kept under the "json" key of the private "config_cache" preferences.
 */
package app.config2;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorviria.classeh.config.AppConfig;

/**
 * JSON cache of server configurations
 */

public final class ConfigCache {
    public static volatile AppConfig cached;
    public final SharedPreferences prefs;

    public ConfigCache(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("config_cache", 0);
    }

    public final AppConfig getConfig() {
        AppConfig memory = cached;
        if (memory != null) {
            return memory;
        }
        String json = prefs.getString("json", null);
        if (json != null) {
            AppConfig parsed = AppConfig.Companion.parseConfig(json);
            // A missing or unparsable stored value yields null and leaves the memory copy unset,
            // so the next call reads the preferences again.
            if (parsed != null) {
                cached = parsed;
                return parsed;
            }
        }
        return null;
    }
}
