/*
 * Refusal variant of ConfigResult holding only a reason string; two refusals are equal when their
 * reasons are equal.
 */
package app.config2;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigRefused implements ConfigResult {
    public final String reason;

    public ConfigRefused(String reason) {
        this.reason = reason;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConfigRefused)) {
            return false;
        }
        ConfigRefused refused = (ConfigRefused) other;
        return Intrinsics.areEqual(this.reason, refused.reason);
    }

    public int hashCode() {
        // Needs a non-null reason, while equals tolerates null.
        return this.reason.hashCode();
    }

    public String toString() {
        return "Refused(why=" + this.reason + ")";
    }
}
