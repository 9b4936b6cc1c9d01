// Stand-in for Kotlin's TransformingSequence: b is the source, c the transform.
package S1;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class h_2 implements Sequence {
    public final Sequence b;
    public final Function1 c;

    public h_2(Sequence source, Function1 transform) {
        this.b = source;
        this.c = transform;
    }

    @Override
    public Iterator iterator() {
        return SequencesKt.map(b, c).iterator();
    }
}
