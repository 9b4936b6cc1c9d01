// Stand-in for the iterator of a Kotlin sequence under a shrunk name: hands on to the sequence's own.
package d2;

import java.util.Iterator;

public final class b_2 implements Iterator {
    private final Iterator iterator;

    public b_2(kotlin.sequences.Sequence sequence) {
        this.iterator = sequence.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}
