// Stand-in for a shrunk library holder of a shared read-only set (only merged library code reads it).
package E1;

import java.util.Set;

public final class f_2 {
    public static final Set j = kotlin.collections.SetsKt.emptySet();

    private f_2() {
    }
}
