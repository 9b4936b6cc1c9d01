// Stand-in for kotlin.collections.CollectionsKt's listOf(element) and build() under a shrunk name.
package F2;

import java.util.List;

public final class d_2 {
    private d_2() {
    }

    /** listOf(element) */
    public static List A(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    /** build(): the filled list builder, handed on as it is. */
    public static J1.c_2 b(J1.c_2 builder) {
        return builder;
    }
}
