// Stand-in for Kotlin's ListBuilder (buildList): a list filled before it is handed on.
package J1;

import java.util.ArrayList;

public final class c_2 extends ArrayList {
    public c_2(int initialCapacity) {
        super(initialCapacity);
    }
}
