/*
 * Just an AtomicInteger with a start value; copy threads share it, and decrementAndGet reports
 * each step exactly once.
 */
package app.filechooser;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The copies a CopyPickedFilesTask still has to make; the page is answered when it reaches 0.
 */
public final class IntCounter extends AtomicInteger {
    public IntCounter(int initial) {
        super(initial);
    }
}
