/*
 * Holds what a location request needs and starts one by asking for the fine and coarse location
 * permissions. PermissionResultHandler kind 1 then receives the sink and this state to carry the
 * request on.
 */
package app.connectivity;

import app.config.PermissionResultHandler;
import app.offer.UpdateOffer;
import app.result.ResultSink;
import app.runtime.ChooserRequest;

/**
 * What a page's location request needs: the activity's permission requester and the UpdateOffer
 * that locates (its handler, location manager and executor).
 */
public final class LocationPermissionState {

    public final ChooserRequest permissions;

    public final UpdateOffer updateOffer;

    public LocationPermissionState(ChooserRequest permissions, UpdateOffer updateOffer) {
        this.permissions = permissions;
        this.updateOffer = updateOffer;
    }

    /**
     * Starts a request: asks for the location permissions, then PermissionResultHandler answers
     * sink exactly once.
     */
    public final void locate(ResultSink sink) {
        // This state is passed along with the sink, so the handler has updateOffer at hand after
        // the permission answer.
        this.permissions.request(
                new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
                new PermissionResultHandler(1, sink, this));
    }
}
