/*
 * Bundles the five inputs of one shared-preferences migration: the context and file name to read,
 * the keys to copy, the check that decides whether it runs and the step that migrates. The fields
 * are final and set once, and nothing here runs them.
 */
package app.prefs;

import android.content.Context;

import app.filechooser.SuspendAction;

import java.util.Set;

/**
 * A migration from a shared-preferences file into a data store: which file, which keys, when it
 * runs (shouldRunMigration) and what it does (migrate).
 */
public final class SharedPrefsMigration {
    public final Context context;
    public final String sharedPreferencesName;
    public final Set keysToMigrate;
    public final SuspendAction shouldRunMigration;
    public final MigrationAction migrate;

    public SharedPrefsMigration(Context context, String sharedPreferencesName, Set keysToMigrate, SuspendAction shouldRunMigration, MigrationAction migrate) {
        this.context = context;
        this.sharedPreferencesName = sharedPreferencesName;
        this.keysToMigrate = keysToMigrate;
        this.shouldRunMigration = shouldRunMigration;
        this.migrate = migrate;
    }
}
