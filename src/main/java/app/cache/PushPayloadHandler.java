/*
 * Queues each push payload on a single background thread, where BackgroundTask case 0 passes it to
 * PushNotifier; handle itself returns at once.
 */
package app.cache;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands a push's "json" entry to PushNotifier (BackgroundTask case 0) off the caller's thread.
 */
public abstract class PushPayloadHandler {

    /**
     * One thread, so pushes are handled in the order they arrive and the history file has one
     * writer at a time.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void handle(Context context, String json) {
        executor.execute(new BackgroundTask(0, context, json));
    }
}
