/*
 * Read-only iterator. hasNext defers to a d2.b_2 built from field b of the given S1.h_2, and next
 * passes each element through that object's function c before returning it. remove always throws.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class TransformingIterator implements Iterator, KMappedMarker {
    public final Iterator iterator;
    public final S1.h_2 transform;

    public TransformingIterator(S1.h_2 sequence) {
        this.transform = sequence;
        this.iterator = new d2.b_2((S1.h_2) sequence.b);
    }

    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    public final Object next() {
        return this.transform.c.invoke(this.iterator.next());
    }

    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
