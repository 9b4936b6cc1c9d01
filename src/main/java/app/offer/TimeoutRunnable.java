/*
 * Fires when the location request runs out of time. It shares finished and signals with the
 * request's PermissionCallback; checking and setting finished first means a timeout that arrives
 * after a fix does nothing, and a fix that arrives after the timeout is dropped by the callback.
 */
package app.offer;

import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Ends a location request 20 s after it started, unless a fix or an error ended it first: the
 * outstanding requests are cancelled and ErrorFinish answers with "timeout".
 */
public final class TimeoutRunnable implements Runnable {

    public final UpdateOffer updateOffer;

    public final Function1 onResult;

    public final Function1 onError;

    public final Ref.BooleanRef finished;

    /** Holds this runnable, for the callbacks that remove it. */
    public final Ref.ObjectRef timeoutRef;

    public final ArrayList signals;

    public TimeoutRunnable(UpdateOffer updateOffer, Function1 onResult, Function1 onError, Ref.BooleanRef finished,
            Ref.ObjectRef timeoutRef, ArrayList signals) {
        this.updateOffer = updateOffer;
        this.onResult = onResult;
        this.onError = onError;
        this.finished = finished;
        this.timeoutRef = timeoutRef;
        this.signals = signals;
    }

    @Override
    public final void run() {
        if (this.finished.element) {
            return;
        }
        this.finished.element = true;
        for (Object signal : this.signals) {
            ((CancellationSignal) signal).cancel();
        }
        // onResult is passed along so that ErrorFinish can still answer with a last known fix
        // instead of the timeout error.
        new ErrorFinish(new TimeoutException("timeout"), this.onError, this.updateOffer, this.onResult, 0).invoke();
    }
}
