// Stand-in for the iterators of Kotlin's DropSequence and TakeSequence: hands on to kotlin.sequences.SequencesKt.
package I1;

import java.util.Iterator;

import app.sequence.ExhaustedSequence;
import app.sequence.OffsetSequence;

import kotlin.sequences.SequencesKt;

/**
 * The iterator of app.sequence's OffsetSequence and ExhaustedSequence (which takes eight).
 */
public final class y_2 implements Iterator {
    private final Iterator iterator;

    public y_2(OffsetSequence sequence) {
        this.iterator = SequencesKt.drop(sequence.source, sequence.count).iterator();
    }

    public y_2(ExhaustedSequence sequence) {
        // The count is always eight here, while Kotlin's TakeSequence iterator takes the count its
        // sequence was built with.
        this.iterator = SequencesKt.take(sequence.source, 8).iterator();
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
