/*
 * Carries a kind number and an untyped continuation as two final fields; nothing here runs or
 * checks them.
 */
package app.prefs;

/**
 * A migration's step chosen by kind, run as a suspend function with its continuation (null when
 * not started); kind 3 copies the shared preferences into the data store.
 */
public final class MigrationAction {
    public final int kind;
    public final Object continuation;

    public MigrationAction(int kind, Object continuation) {
        this.kind = kind;
        this.continuation = continuation;
    }
}
