/*
 * Singleton sequence with no elements: iterating yields the shared empty iterator, and drop and
 * take return this same instance.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.Sequence;

public final class EmptySequence implements Sequence, SliceableSequence {
    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    /**
     * Any count, including a negative one, gives back the shared empty instance.
     */
    @Override
    public final Sequence drop(int n) {
        return INSTANCE;
    }

    @Override
    public final Sequence take() {
        return INSTANCE;
    }
}
