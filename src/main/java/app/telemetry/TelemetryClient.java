/*
 * Supplies a Binder-based service client with the fixed details it needs: the interface descriptor
 * and start action of the client telemetry service, a feature array, an empty Bundle, a fixed
 * number from f() and true from t(). The constructor hands the context, looper, client settings
 * and both callback objects to the superclass and keeps the TelemetrySettings in a public field
 * for other code to read. When a binder arrives, o() turns it into a TelemetryServiceProxy,
 * reusing a same-process implementation when the binder offers one.
 */
package app.telemetry;

import app.features.TelemetryFeatures;
import app.misc.TelemetrySettings;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryClient extends com.google.android.gms.common.internal.a_2
{
    public final TelemetrySettings settings;

    public TelemetryClient(Context paramContext, Looper paramLooper, A1.d_2 paramClientSettings, TelemetrySettings paramTelemetrySettings, B0.k_2 paramConnectionCallbacks, B0.k_2 paramConnectionCallbacks1)
    {
        super(paramContext, paramLooper, 270, paramClientSettings, paramConnectionCallbacks, paramConnectionCallbacks1);
        settings = paramTelemetrySettings;
    }

    @Override
    public final int f()
    {
        return 203400000;
    }

    @Override
    public final IInterface o(IBinder paramIBinder)
    {
        // A null binder yields null rather than a proxy object.
        if (paramIBinder == null)
            return null;
        // queryLocalInterface returns an object only when an implementation registered under this
        // descriptor lives in the same process, so reusing it skips the proxy and its marshalling.
        IInterface localIInterface = paramIBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if ((localIInterface instanceof TelemetryServiceProxy))
            return (TelemetryServiceProxy)localIInterface;
        return new TelemetryServiceProxy(paramIBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override
    public final z0.c_2[] p()
    {
        return TelemetryFeatures.FEATURES;
    }

    @Override
    public final Bundle q()
    {
        return new Bundle();
    }

    @Override
    public final String r()
    {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String s()
    {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean t()
    {
        return true;
    }
}
