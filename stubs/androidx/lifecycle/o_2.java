// Stand-in for androidx.lifecycle.Lifecycle.State under its shrunk name.
package androidx.lifecycle;

/** The lifecycle states in androidx's order, so compareTo tells "at least" as Lifecycle.State.isAtLeast does. */
public enum o_2 {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
