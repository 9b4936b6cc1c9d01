/*
 * Wraps one FirebaseMessaging instance; fetch() returns what its a() returns and lets an
 * IOException from it reach the caller unchanged.
 */
package app.runtime;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

/**
 * Fetches the push registration token for a task source (BackgroundTask case 12).
 */
public final class TokenFetcher {

    public final FirebaseMessaging messaging;

    public TokenFetcher(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }

    /** The current token; IOException while there is none. */
    public final String fetch() throws IOException {
        return messaging.a();
    }
}
