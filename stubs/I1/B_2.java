// Stand-in for the read-only list Kotlin's MatchResult.groupValues returns; reads hand on to it.
package I1;

import java.util.AbstractList;
import java.util.List;

public final class B_2 extends AbstractList {
    private final List values;

    public B_2(List values) {
        this.values = values;
    }

    @Override
    public Object get(int index) {
        return values.get(index);
    }

    @Override
    public int size() {
        return values.size();
    }
}
