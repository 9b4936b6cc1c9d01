// Plain stand-in for Play services' BaseGmsClient/GmsClient under a shrunk name (Play services can't be had here): declares the hooks a client overrides.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public abstract class a_2 {
    /**
     * Keeps none of its arguments, whereas Play services' GmsClient holds them to bind and connect
     * to the service.
     */
    protected a_2(Context context, Looper looper, int serviceId, A1.d_2 clientSettings,
            B0.k_2 connectionCallbacks, B0.k_2 connectionFailedListener) {
    }

    /** getMinApkVersion() */
    public abstract int f();

    /** createServiceInterface(binder) */
    public abstract IInterface o(IBinder binder);

    /** getApiFeatures() */
    public abstract z0.c_2[] p();

    /** getGetServiceRequestExtraArgs() */
    public abstract Bundle q();

    /** getServiceDescriptor() */
    public abstract String r();

    /** getStartServiceAction() */
    public abstract String s();

    /** usesClientTelemetry() */
    public abstract boolean t();
}
