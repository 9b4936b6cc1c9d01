// Stand-in for Kotlin's SubSequence: the elements of source from start (inclusive) to end (exclusive).
package c2;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class j_2 implements Sequence {
    private final Sequence source;
    private final int start;
    private final int end;

    public j_2(Sequence source, int start, int end) {
        this.source = source;
        this.start = start;
        this.end = end;
    }

    @Override
    public Iterator iterator() {
        return SequencesKt.take(SequencesKt.drop(source, start), end - start).iterator();
    }
}
