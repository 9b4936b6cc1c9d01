// Stand-in for androidx.core.location.LocationManagerCompat.getCurrentLocation under a shrunk name: hands on to LocationManager.
package z;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class d_2 {
    private d_2() {
    }

    /** getCurrentLocation(locationManager, provider, cancellationSignal, executor, consumer) */
    public static void a(LocationManager locationManager, String provider, CancellationSignal cancellationSignal,
            Executor executor, Consumer<Location> consumer) {
        if (Build.VERSION.SDK_INT >= 30) {
            locationManager.getCurrentLocation(provider, cancellationSignal, executor, consumer::accept);
            return;
        }
        // Before API 30 there is no current-location call: one update is asked for and
        // cancelling the signal withdraws it.
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                executor.execute(() -> consumer.accept(location));
            }

            // Abstract before API 30, so they are spelled out for older platforms.
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        if (cancellationSignal != null) {
            cancellationSignal.setOnCancelListener(() -> locationManager.removeUpdates(listener));
        }
        locationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
    }
}
