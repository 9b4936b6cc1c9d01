package app.concurrent;

import java.util.concurrent.CancellationException;

/**
 * A job that can be cancelled (FunctionAdapter kind 3 cancels it when what it waits on fails).
 */
public interface CancellableJob {
    /** Cancels the job; a null cause means a plain cancellation. */
    void cancel(CancellationException cause);
}
