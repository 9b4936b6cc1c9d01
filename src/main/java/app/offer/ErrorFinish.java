package app.offer;

import android.location.Location;

import kotlin.Unit;

/**
 * Ends a location request that got no fix: the last known fix is sent to onResult when there is
 * one, otherwise error goes to onError. Kind 0 is the only kind.
 */
public final class ErrorFinish implements V1.a_2 {

    public final Exception error;

    public final V1.l_2 onError;

    public final UpdateOffer updateOffer;

    public final V1.l_2 onResult;

    public final int kind;

    public ErrorFinish(Exception error, V1.l_2 onError, UpdateOffer updateOffer, V1.l_2 onResult, int kind) {
        this.error = error;
        this.onError = onError;
        this.updateOffer = updateOffer;
        this.onResult = onResult;
        this.kind = kind;
    }

    @Override
    public final Object a() {
        Location last = null;
        try {
            last = this.updateOffer.lastKnownLocation();
        } catch (Exception e) {
            // No last known fix can be read; the error stands.
        }
        if (last != null) {
            this.onResult.i(last);
        } else {
            this.onError.i(this.error);
        }
        return Unit.INSTANCE;
    }
}
