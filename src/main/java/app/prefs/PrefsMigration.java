/*
 * Records only the name of the shared-preferences file a data store is built from.
 */
package app.prefs;

/**
 * The data store made from one shared-preferences file (FunctionAdapter kind 1 builds its
 * migration).
 */
public final class PrefsMigration {
    public final String sharedPreferencesName;

    public PrefsMigration(String sharedPreferencesName) {
        this.sharedPreferencesName = sharedPreferencesName;
    }
}
