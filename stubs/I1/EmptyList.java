// Stand-in for kotlin.collections.EmptyList: b is Kotlin's shared empty list.
package I1;

import java.util.List;

public final class EmptyList {
    public static final List b = kotlin.collections.CollectionsKt.emptyList();

    private EmptyList() {
    }
}
