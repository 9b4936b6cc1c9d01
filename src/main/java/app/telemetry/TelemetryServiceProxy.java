package app.telemetry;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The client side of a remote IClientTelemetryService: the binder and the interface descriptor it
 * answers to.
 */
public final class TelemetryServiceProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public TelemetryServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
