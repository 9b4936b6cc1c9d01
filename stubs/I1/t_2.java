// Stand-in for kotlin.collections.EmptyList under a second shrunk name.
package I1;

import java.util.List;

public final class t_2 {
    public static final List b = EmptyList.b;

    private t_2() {
    }
}
