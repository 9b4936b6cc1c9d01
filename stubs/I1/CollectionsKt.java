// Stand-in for kotlin.collections.CollectionsKt under a shrunk package.
package I1;

import java.util.List;

public final class CollectionsKt {
    private CollectionsKt() {
    }

    /** last */
    public static Object d0(List list) {
        return kotlin.collections.CollectionsKt.last(list);
    }
}
