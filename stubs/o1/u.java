// Plain stand-in for com.google.firebase.messaging.RemoteMessage under a shrunk name (FCM can't be had here): the message's bundle and the data map built from it.
package o1;

import android.os.Bundle;

import java.util.Map;

public final class u {
    /** The message as delivered: data keys plus FCM's own keys. */
    public final Bundle b;

    /** The data map, built from b on first use (PushService builds it). */
    public Map<String, String> c;

    public u(Bundle bundle) {
        this.b = bundle;
    }
}
