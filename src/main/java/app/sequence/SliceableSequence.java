/*
 * Sequence that also offers drop by a count and a take with no argument.
 */
package app.sequence;

import kotlin.sequences.Sequence;

public interface SliceableSequence extends Sequence {
    Sequence drop(int i);

    Sequence take();
}
