/*
 * Success variant of ConfigResult carrying the parsed AppConfig together with the raw text and
 * base string, compared by value over all three fields.
 */
package app.config2;

import com.dorviria.classeh.config.AppConfig;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigOk implements ConfigResult {
    public final AppConfig config;
    public final String raw;
    public final String base;

    public ConfigOk(AppConfig config, String raw, String base) {
        this.config = config;
        this.raw = raw;
        this.base = base;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConfigOk)) {
            return false;
        }
        ConfigOk ok = (ConfigOk) other;
        return Intrinsics.areEqual(this.config, ok.config) && Intrinsics.areEqual(this.raw, ok.raw) && Intrinsics.areEqual(this.base, ok.base);
    }

    public int hashCode() {
        // Combines the three field hashes with multiplier 31, so equal objects hash alike; unlike
        // equals, it needs every field to be non-null.
        int hashCode = this.config.hashCode() * 31;
        int hashCode2 = ((hashCode + this.raw.hashCode()) * 31) + this.base.hashCode();
        return hashCode2;
    }

    public String toString() {
        return "Ok(config=" + this.config + ", raw=" + this.raw + ", base=" + this.base + ")";
    }
}
