/*
 * Wraps a Kotlin function of no arguments so it can be posted as a Runnable; run() invokes it and
 * drops the result, whatever the kind.
 */
package app.concurrent;

import kotlin.jvm.functions.Function0;

/**
 * A block run as a Runnable (FunctionAdapter's default kind posts it to a Handler); kind 1, the
 * only one made, runs the block.
 */
public final class FunctionRunnable implements Runnable {
    public final Function0 block;
    public final int kind;

    public FunctionRunnable(Function0 block, int kind) {
        this.block = block;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.block.invoke();
    }
}
