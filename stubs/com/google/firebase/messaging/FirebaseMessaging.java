// Plain stand-in for com.google.firebase.messaging.FirebaseMessaging (FCM can't be had here): the token is whatever the host gave; none until it gives one.
package com.google.firebase.messaging;

import java.io.IOException;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private volatile String token;

    private FirebaseMessaging() {
    }

    /**
     * Needs no FirebaseApp, unlike FCM's getInstance, which throws before the default app is
     * initialized.
     */
    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** The host (standing in for FCM) hands the registration token over here. */
    public void setToken(String token) {
        this.token = token;
    }

    /** blockingGetToken(): the token, or IOException while the host has given none. */
    public String a() throws IOException {
        String current = token;
        if (current == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        return current;
    }
}
