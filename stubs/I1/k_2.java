// Stand-in for kotlin.collections.CollectionsKt under its shrunk name; each member hands on to it.
package I1;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class k_2 {
    private k_2() {
    }

    /** filterNotNull */
    public static List Y(Iterable iterable) {
        return CollectionsKt.filterNotNull(iterable);
    }

    /** joinToString(separator, prefix, postfix, transform) */
    public static String c0(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int defaults) {
        return CollectionsKt.joinToString(iterable, separator, prefix == null ? "" : prefix,
                postfix == null ? "" : postfix, -1, "...", transform);
    }

    /** sortedWith */
    public static List g0(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** take */
    public static List h0(int n, Iterable iterable) {
        return CollectionsKt.take(iterable, n);
    }

    /** toSet */
    public static Set k0(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }
}
