/*
 * Holds KEYS_TO_MIGRATE, the very set object MigrationDefaults.KEYS also holds, cast from O.k_2.a
 * when the class loads.
 */
package app.prefs;

import java.util.LinkedHashSet;

/**
 * Which shared-preferences keys decide whether the migration to the data store runs.
 */
public final class MigrationKeys {
    /** Every key (the data store's MIGRATE_ALL_KEYS, compared by identity). */
    public static final LinkedHashSet KEYS_TO_MIGRATE = (LinkedHashSet) O.k_2.a;

    private MigrationKeys() {
    }
}
