/*
 * Exposes as KEYS the same set object as MigrationKeys.KEYS_TO_MIGRATE, both cast from O.k_2.a.
 */
package app.prefs;

import java.util.LinkedHashSet;

/**
 * The keys a shared-preferences migration copies by default.
 */
public final class MigrationDefaults {
    /** Every key (the data store's MIGRATE_ALL_KEYS, compared by identity). */
    public static final LinkedHashSet KEYS = (LinkedHashSet) O.k_2.a;

    private MigrationDefaults() {
    }
}
