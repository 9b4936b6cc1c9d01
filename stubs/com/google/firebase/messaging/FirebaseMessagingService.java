// Plain stand-in for com.google.firebase.messaging.FirebaseMessagingService (FCM can't be had here): takes the intents FCM would send and calls the hooks c (onMessageReceived) and d (onNewToken) on a background thread.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o1.u;

/**
 * The host plays FCM: a data message is the intent action "com.google.firebase.MESSAGING_EVENT"
 * with the message's keys as extras; a new token is "com.google.firebase.messaging.NEW_TOKEN" with
 * the extra "token".
 */
public abstract class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelfResult(startId);
            return START_NOT_STICKY;
        }
        executor.execute(() -> {
            try {
                if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                    d(intent.getStringExtra("token"));
                } else if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                    Bundle extras = intent.getExtras();
                    c(new u(extras != null ? extras : new Bundle()));
                }
            } finally {
                stopSelfResult(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    /** onMessageReceived(message) */
    public void c(u message) {
    }

    /** onNewToken(token) */
    public void d(String token) {
    }
}
