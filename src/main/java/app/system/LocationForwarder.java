/*
 * Bridges the java.util.function.Consumer that LocationManager.getCurrentLocation expects on API
 * 30 and later to an androidx Consumer, passing each fix straight through, null included.
 */
package app.system;

import android.location.Location;

import java.util.function.Consumer;

/**
 * Hands a fix from the platform's location callback (a java.util.function.Consumer) to the app's
 * consumer; BackgroundTask case 19 runs it on the request's executor.
 */
public final class LocationForwarder implements Consumer<Location> {

    public final androidx.core.util.Consumer<Location> consumer;

    public LocationForwarder(androidx.core.util.Consumer<Location> consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void accept(Location location) {
        this.consumer.accept(location);
    }
}
