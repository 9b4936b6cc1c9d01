/*
 * Gives a failed location request a last chance: invoke() tries UpdateOffer.lastKnownLocation()
 * and answers with that fix through onResult, falling back to onError with the stored error.
 * PermissionCallback, TimeoutRunnable and UpdateOffer build one with kind 0 and call invoke()
 * right away.
 */
package app.offer;

import android.location.Location;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Ends a location request that got no fix: the last known fix is sent to onResult when there is
 * one, otherwise error goes to onError. Kind 0 is the only kind.
 */
public final class ErrorFinish implements Function0 {

    public final Exception error;

    public final Function1 onError;

    public final UpdateOffer updateOffer;

    public final Function1 onResult;

    public final int kind;

    public ErrorFinish(Exception error, Function1 onError, UpdateOffer updateOffer, Function1 onResult, int kind) {
        this.error = error;
        this.onError = onError;
        this.updateOffer = updateOffer;
        this.onResult = onResult;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Location last = null;
        try {
            // Any exception here, such as the SecurityException getLastKnownLocation throws
            // without location permission, is swallowed so that the original error is still
            // reported.
            last = this.updateOffer.lastKnownLocation();
        } catch (Exception e) {
            // No last known fix can be read; the error stands.
        }
        if (last != null) {
            this.onResult.invoke(last);
        } else {
            this.onError.invoke(this.error);
        }
        return Unit.INSTANCE;
    }
}
