/*
 * Wraps a source sequence. Drop hands the source, n and 8 to c2.j_2 when n is below 8, and take
 * returns the wrapper itself.
 */
package app.sequence;

import I1.y_2;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class ExhaustedSequence implements Sequence, SliceableSequence {
    public final Sequence source;

    public ExhaustedSequence(Sequence source) {
        this.source = source;
    }

    @Override
    public final Sequence drop(int n) {
        // Dropping 8 or more, for example drop(8), gives the shared empty sequence.
        if (n >= 8) {
            return EmptySequence.INSTANCE;
        }
        return new c2.j_2(this.source, n, 8);
    }

    @Override
    public final Sequence take() {
        return this;
    }

    @Override
    public final Iterator iterator() {
        return new y_2(this);
    }
}
