// Stand-in for kotlin.ranges.IntRange under its shrunk name: iterates the range it wraps.
package a2;

import java.util.Iterator;

import kotlin.ranges.IntRange;

public final class a_2 implements Iterable {
    private final IntRange range;

    public a_2(IntRange range) {
        this.range = range;
    }

    @Override
    public Iterator iterator() {
        return new b_2(range.iterator());
    }
}
