/*
 * Watches the default network and tells MainActivity when the device goes offline or comes back.
 * Network callbacks only post report() to activity.handler, and report() reads the current state
 * again and compares it with online, so a burst of callbacks produces at most one call per real
 * change. Callbacks arrive only between start() and stop(), and both calls use this same instance.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.dorviria.classeh.MainActivity;

/**
 * Tells whether the device is online and reports the changes to the activity, on its main thread:
 * going offline calls onDisconnected(), coming back onConnected().
 */
public final class ConnectivityChecker extends ConnectivityManager.NetworkCallback implements NetworkStatus {
    public final MainActivity activity;
    public final ConnectivityManager manager;
    /** The state last reported, so that only changes are reported. */
    public boolean online;

    public ConnectivityChecker(MainActivity activity) {
        this.activity = activity;
        this.manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Seeding online with the state at construction means the first callback after start()
        // reports nothing unless the state has really changed since.
        this.online = isOnline();
    }

    @Override
    public boolean isOnline() {
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void start() {
        manager.registerDefaultNetworkCallback(this);
    }

    public void stop() {
        manager.unregisterNetworkCallback(this);
    }

    @Override
    public void onAvailable(Network network) {
        activity.handler.post(this::report);
    }

    @Override
    public void onLost(Network network) {
        activity.handler.post(this::report);
    }

    private void report() {
        boolean now = isOnline();
        if (now == online) {
            return;
        }
        online = now;
        if (now) {
            activity.onConnected();
        } else {
            activity.onDisconnected();
        }
    }
}
