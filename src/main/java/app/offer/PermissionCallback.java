/*
 * Collects the answers of several location providers asked in parallel and makes sure the request
 * ends only once. Every provider's callback shares pending, finished, timeoutRef and signals with
 * the TimeoutRunnable of the same request, so whichever of them sets finished first decides the
 * answer and the other stays silent.
 */
package app.offer;

import android.location.Location;
import android.os.CancellationSignal;

import androidx.core.util.Consumer;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Takes one provider's answer to a location request (null when it has no fix). The first fix
 * ends the request: the timeout is removed, the other providers are cancelled and the fix goes to
 * onResult. When the last provider answers without one, ErrorFinish answers instead.
 */
public final class PermissionCallback implements Consumer<Location> {

    /** Providers that have not answered yet. */
    public final Ref.IntRef pending;

    public final Function1 onResult;

    /** Set once the request has its answer; later answers are dropped. */
    public final Ref.BooleanRef finished;

    public final UpdateOffer updateOffer;

    public final Ref.ObjectRef timeoutRef;

    public final ArrayList signals;

    public final Function1 onError;

    public PermissionCallback(Ref.IntRef pending, Function1 onResult, Ref.BooleanRef finished, UpdateOffer updateOffer,
            Ref.ObjectRef timeoutRef, ArrayList signals, Function1 onError) {
        this.pending = pending;
        this.onResult = onResult;
        this.finished = finished;
        this.updateOffer = updateOffer;
        this.timeoutRef = timeoutRef;
        this.signals = signals;
        this.onError = onError;
    }

    @Override
    public final void accept(Location location) {
        // The count drops on every answer, even after the request is finished, so it keeps
        // counting down as providers report in.
        int left = --this.pending.element;
        // A null answer ends the request only when it is the last one: with two providers, a first
        // null leaves 1 and returns, and a second null leaves 0 and falls through to the error
        // path.
        if (this.finished.element || (location == null && left > 0)) {
            return;
        }
        this.finished.element = true;
        this.updateOffer.handler.removeCallbacks((Runnable) this.timeoutRef.element);
        for (Object signal : this.signals) {
            ((CancellationSignal) signal).cancel();
        }
        if (location != null) {
            this.onResult.invoke(location);
        } else {
            new ErrorFinish(new IllegalStateException("position_unavailable"), this.onError, this.updateOffer,
                    this.onResult, 0).invoke();
        }
    }
}
