/*
 * Thin static wrappers, one platform call each, for notification channels, java.time conversion,
 * Configuration, StrictMode and WebSettings. Every API called here first appeared in Android 8.0
 * (API 26), so callers on older versions must check the SDK level before use.
 */
package app.cache;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.os.StrictMode;
import android.webkit.WebSettings;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public abstract class NotificationHelper {

    public static NotificationChannel getFallbackChannel(NotificationManager manager) {
        // Returns null when no channel with this id has been registered.
        return manager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createFallbackChannel(String name) {
        // Settings such as lights or vibration must be applied before the channel is passed to
        // createNotificationChannel; afterwards the app cannot change them.
        return new NotificationChannel("fcm_fallback_notification_channel", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void enableLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel getMessagesChannel(NotificationManager manager) {
        // Same lookup for the ch_messages channel that createMessagesChannel creates and the
        // channel-settings dialog opens.
        return manager.getNotificationChannel("ch_messages");
    }

    public static NotificationChannel createMessagesChannel(String name) {
        // IMPORTANCE_HIGH allows heads-up display. A channel's importance
        // cannot be raised by recreating it once it exists.
        return new NotificationChannel("ch_messages", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static String formatIsoDate(LocalDateTime ld) {
        // Keeps only the date part, formatted yyyy-MM-dd; the time of day is dropped.
        return ld.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static OffsetDateTime toUtcOffset(Instant instant) {
        // Same instant viewed at offset +00:00.
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void setColorMode(Configuration cfg, int mode) {
        // colorMode is a bit field of wide-gamut and HDR flags; this overwrites it whole.
        cfg.colorMode = mode;
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void disableSafeBrowsing(WebSettings settings) {
        settings.setSafeBrowsingEnabled(false);
    }
}
