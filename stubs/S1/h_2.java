// Stand-in for Kotlin's TransformingSequence: b is the source, c the transform.
package S1;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class h_2 implements Sequence {
    public final Sequence b;
    public final I1.a_2 c;

    public h_2(Sequence source, I1.a_2 transform) {
        this.b = source;
        this.c = transform;
    }

    @Override
    public Iterator iterator() {
        return SequencesKt.map(b, c).iterator();
    }
}
