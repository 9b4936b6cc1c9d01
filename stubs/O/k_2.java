// Stand-in for androidx.datastore.migrations' SharedPreferencesMigration holder of MIGRATE_ALL_KEYS under a shrunk name.
package O;

import java.util.LinkedHashSet;
import java.util.Set;

public final class k_2 {
    /** MIGRATE_ALL_KEYS: the set that stands for "every key"; compared by identity. */
    public static final Set<String> a = new LinkedHashSet<>();

    private k_2() {
    }
}
