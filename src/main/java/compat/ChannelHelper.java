/*
 * Supplies the fixed channel ID and builds and tunes the live-class NotificationChannel. Call
 * configure on a channel from create before registering it, because the platform ignores most
 * later changes to sound and badge settings.
 */
package compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Builds the live-class notification channel (API 26 and later only; callers check the level).
 */
public final class ChannelHelper {
    /** The channel LiveClassService posts its notification on. */
    public static final String CHANNEL_ID = "ch_live_class";

    private ChannelHelper() {
    }

    /**
     * Called before the channel is built. The platform needs nothing set up first, so this does
     * no work.
     */
    public static void prepare() {
    }

    /**
     * A low-importance channel: the notification stays in the shade without sound or heads-up.
     */
    public static NotificationChannel create(String name) {
        // The ID is fixed, so every call yields a channel with the same ID; name is the label
        // users see in the system settings.
        return new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
    }

    /** No badge and no sound for an ongoing class. */
    public static void configure(NotificationChannel channel) {
        channel.setShowBadge(false);
        channel.setSound(null, null);
    }
}
