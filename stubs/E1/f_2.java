package E1;

import java.util.Set;

/** Stand-in for a shrunk library holder of a shared read-only set (only merged library code reads it). */
public final class f_2 {
    public static final Set j = kotlin.collections.SetsKt.emptySet();

    private f_2() {
    }
}
