// Stand-in for Kotlin's IntProgressionIterator: d tells whether another value follows.
package a2;

import kotlin.collections.IntIterator;

public final class b_2 extends IntIterator {
    private final IntIterator iterator;
    public boolean d;

    public b_2(IntIterator iterator) {
        this.iterator = iterator;
        this.d = iterator.hasNext();
    }

    @Override
    public boolean hasNext() {
        return d;
    }

    @Override
    public int nextInt() {
        int value = iterator.nextInt();
        d = iterator.hasNext();
        return value;
    }
}
