package I1;

import java.util.List;

/** Stand-in for kotlin.collections.EmptyList: b is Kotlin's shared empty list. */
public final class EmptyList {
    public static final List b = kotlin.collections.CollectionsKt.emptyList();

    private EmptyList() {
    }
}
