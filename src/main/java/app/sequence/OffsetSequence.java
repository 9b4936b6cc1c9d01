/*
 * Sequence that keeps a source and a non-negative count. Drop folds further counts into that
 * count, and take hands the count and the count plus 8 to c2.j_2. Both sums are checked for int
 * overflow before they are used.
 */
package app.sequence;

import I1.y_2;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

public final class OffsetSequence implements Sequence, SliceableSequence {
    public final Sequence source;
    public final int count;

    public OffsetSequence(Sequence source, int count) {
        Intrinsics.checkNotNullParameter(source, "sequence");
        this.source = source;
        this.count = count;
        // A negative count throws IllegalArgumentException, while zero is accepted.
        if (count < 0) {
            throw new IllegalArgumentException(
                    ("count must be non-negative, but was " + count + ".").toString());
        }
    }

    @Override
    public final Sequence drop(int n) {
        // Example: count 5 with drop(3) gives a new sequence over the same source with count 8.
        int newCount = this.count + n;
        // On overflow, wrap this sequence instead of merging the counts.
        if (newCount < 0) {
            return new OffsetSequence(this, n);
        }
        return new OffsetSequence(this.source, newCount);
    }

    @Override
    public final Sequence take() {
        int limit = this.count;
        // Near Integer.MAX_VALUE the sum wraps negative. For example, 2147483645 plus 8 goes
        // negative, so take falls back to an ExhaustedSequence over this.
        int maxCount = limit + 8;
        if (maxCount < 0) {
            return new ExhaustedSequence(this);
        } else {
            return new c2.j_2(this.source, limit, maxCount);
        }
    }

    @Override
    public final Iterator iterator() {
        return new y_2(this);
    }
}
