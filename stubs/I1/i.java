// Stand-in for kotlin.collections.ArraysKt under its shrunk name; each member hands on to it.
package I1;

import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;

public final class i {
    private i() {
    }

    /** contains */
    public static boolean G(Object[] array, Object element) {
        return ArraysKt.contains(array, element);
    }

    /** joinToString(separator, transform) */
    public static String Q(byte[] array, String separator, V1.l_2 transform, int defaults) {
        return ArraysKt.joinToString(array, separator, "", "", -1, "...", transform);
    }

    /** take */
    public static List R(Object[] array, int n) {
        return ArraysKt.take(array, n);
    }

    /** toList */
    public static List S(Object[] array) {
        return ArraysKt.toList(array);
    }

    /** toSet */
    public static Set T(Object[] array) {
        return ArraysKt.toSet(array);
    }
}
