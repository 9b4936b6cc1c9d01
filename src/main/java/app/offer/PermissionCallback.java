package app.offer;

import android.location.Location;
import android.os.CancellationSignal;

import androidx.core.util.Consumer;

import java.util.ArrayList;

/**
 * Takes one provider's answer to a location request (null when it has no fix). The first fix
 * ends the request: the timeout is removed, the other providers are cancelled and the fix goes to
 * onResult. When the last provider answers without one, ErrorFinish answers instead.
 */
public final class PermissionCallback implements Consumer<Location> {

    /** Providers that have not answered yet. */
    public final W1.m_2 pending;

    public final V1.l_2 onResult;

    /** Set once the request has its answer; later answers are dropped. */
    public final W1.l_2 finished;

    public final UpdateOffer updateOffer;

    public final W1.o_2 timeoutRef;

    public final ArrayList signals;

    public final V1.l_2 onError;

    public PermissionCallback(W1.m_2 pending, V1.l_2 onResult, W1.l_2 finished, UpdateOffer updateOffer,
            W1.o_2 timeoutRef, ArrayList signals, V1.l_2 onError) {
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
        int left = --this.pending.b;
        if (this.finished.b || (location == null && left > 0)) {
            return;
        }
        this.finished.b = true;
        this.updateOffer.handler.removeCallbacks((Runnable) this.timeoutRef.b);
        for (Object signal : this.signals) {
            ((CancellationSignal) signal).cancel();
        }
        if (location != null) {
            this.onResult.i(location);
        } else {
            new ErrorFinish(new IllegalStateException("position_unavailable"), this.onError, this.updateOffer,
                    this.onResult, 0).a();
        }
    }
}
