/*
 * Owns the main-thread handler, the location manager and an executor that posts onto that handler,
 * which the location request pieces share. The timeout and anything run through executor both run
 * on the main looper, so PermissionCallback and TimeoutRunnable never run at the same time. It
 * also drives an optional progress bar and picks the newest cached fix.
 */
package app.offer;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

/**
 * MainActivity's updateOffer. It shows a progress value on its progress bar (ActivityCallback's
 * default kind) and locates the device for the pages (PermissionResultHandler): the handler runs
 * the timeout, and fixes arrive through the executor on the main thread.
 */
public final class UpdateOffer {

    public final Handler handler;

    public final LocationManager locationManager;

    public final Executor executor;

    /** May be null; then progress is not shown. */
    public final ProgressBar progressBar;

    public UpdateOffer(Context context, ProgressBar progressBar) {
        this.handler = new Handler(Looper.getMainLooper());
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Executor.execute becomes handler.post, so each runnable is queued on the main looper
        // rather than run on the calling thread.
        this.executor = this.handler::post;
        this.progressBar = progressBar;
    }

    /** Shows progress (0 to 100) on the bar; at 100 the bar is hidden. */
    public static void setProgress(UpdateOffer offer, int progress) {
        ProgressBar bar = offer.progressBar;
        if (bar != null) {
            bar.setProgress(progress);
            // For example, 40 shows the bar at 40, while 100 or more hides it; values below 100,
            // negatives included, keep it visible.
            bar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    /** The enabled providers that can be asked for a fix (the passive one cannot). */
    public final ArrayList getProviders() {
        ArrayList providers = new ArrayList<>();
        for (String provider : locationManager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }

    /** With no provider to ask, the last known fix is the answer, else position_unavailable. */
    public final void locateWithoutProviders(Function1 onResult, Function1 onError) {
        new ErrorFinish(new IllegalStateException("position_unavailable"), onError, this, onResult, 0).invoke();
    }

    /** The newest last known fix of any provider, or null. */
    public final Location lastKnownLocation() {
        Location newest = null;
        // Passing false lists disabled providers as well, so their cached fixes are compared too.
        // With gps at time 1000 and network at 1500 the network fix wins, and ties keep the first
        // one seen.
        for (String provider : locationManager.getProviders(false)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
