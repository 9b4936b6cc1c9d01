/*
 * Builds and posts one notification per push payload. parse turns the JSON into a PushMessage,
 * remember appends it to a per-link-key history kept in message_history.json under
 * HistoryStore.lock, and process shows that history as inbox lines. The notification tag is the
 * link key and the tap intent's request code is its hash, so each key has its own notification and
 * tap target. Avatars come from ImageLoader's cache or are fetched and decoded on the calling
 * thread, so process can wait on a download.
 */
package app.cache;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.filechooser.ExternalLinkKt;

import com.dorviria.classeh.MainActivity;
import com.dorviria.classeh.R;
import com.dorviria.classeh.push.MessageHistoryEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;

import kotlin.text.MatchResult;

/**
 * Turns a push's "json" entry into a notification on the ch_messages channel. The payload is a JSON
 * object with the keys link_key, link, title, sender_name, avatar_url, text, timestamp (ISO 8601,
 * see DateTimeUtils.isoTimestampPattern), module_label and category (a PushCategory name, any
 * case). Messages of one link key share one notification, which shows the last lines of their
 * history.
 */
public abstract class PushNotifier {

    /** Lines kept per link key in the history file, and shown in the notification. */
    public static final int HISTORY_LINES = 5;

    /**
     * Runs entirely on the calling thread: it reads and writes the history file and may download
     * the avatar before notify.
     */
    public static void process(Context context, String data) {
        PushMessage message = parse(data);
        // A payload that is not an object or has no text posts nothing.
        if (message == null) {
            Log.w("PushNotifier", "push without text dropped");
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Channels exist from API 26; there the channel is created once, with lights and
        // vibration. Older versions take their importance from the builder's priority instead.
        if (Build.VERSION.SDK_INT >= 26) {
            if (NotificationHelper.getMessagesChannel(manager) == null) {
                NotificationChannel channel = NotificationHelper.createMessagesChannel(context.getString(R.string.push_channel_name));
                NotificationHelper.enableLights(channel);
                NotificationHelper.enableVibration(channel);
                manager.createNotificationChannel(channel);
            }
            builder = new Notification.Builder(context, "ch_messages");
        } else {
            builder = new Notification.Builder(context).setPriority(Notification.PRIORITY_HIGH);
        }

        Notification.InboxStyle style = new Notification.InboxStyle();
        // The history already ends with this message, so the newest line is last; an entry with no
        // sender shows its bare text.
        for (MessageHistoryEntry entry : remember(context, message)) {
            style.addLine(entry.sender == null ? entry.text : entry.sender + ": " + entry.text);
        }
        // The title falls back from the payload's title to the sender name, then to the app name.
        String title = message.title != null ? message.title
                : message.senderName != null ? message.senderName : context.getString(R.string.app_name);
        style.setBigContentTitle(title);

        // Tapping opens MainActivity on the link; a link the app may not open is left out.
        Intent open = new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (ExternalLinkKt.isValidLink(message.link)) {
            open.setAction(Intent.ACTION_VIEW).setData(Uri.parse(message.link));
        }
        // The request code is the link key's hash, so different keys get separate PendingIntents,
        // and FLAG_UPDATE_CURRENT lets a newer message of the same key update the existing one.
        PendingIntent tap = PendingIntent.getActivity(context, message.linkKey.hashCode(), open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message.text)
                .setSubText(message.moduleLabel != null ? message.moduleLabel : categoryLabel(context, message.category))
                .setWhen(message.timestamp)
                .setShowWhen(true)
                .setStyle(style)
                .setContentIntent(tap)
                .setAutoCancel(true);
        // This call can wait on a download; a null result leaves the notification with only the
        // small icon.
        Bitmap avatar = avatar(message.avatarUrl);
        if (avatar != null) {
            builder.setLargeIcon(avatar);
        }
        // The link key is the tag, so a later message of the same key replaces this notification.
        manager.notify(message.linkKey, 1, builder.build());
    }

    /** The payload as a PushMessage, or null when it is not a JSON object or has no text. */
    public static PushMessage parse(String data) {
        JsonElement root;
        try {
            // Any decoding failure, including malformed JSON, is treated the same as a payload
            // that is not an object.
            root = DateTimeUtils.lazyValue.decodeFromString(JsonElementSerializer.INSTANCE, data);
        } catch (Exception e) {
            return null;
        }
        if (!(root instanceof JsonObject)) {
            return null;
        }
        JsonObject payload = (JsonObject) root;
        String text = DateTimeUtils.bodyText(payload.get("text"));
        // A text of only whitespace counts as absent, so such a payload posts nothing.
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String link = DateTimeUtils.bodyText(payload.get("link"));
        String linkKey = DateTimeUtils.bodyText(payload.get("link_key"));
        // Without a link key the link groups the messages; without both, all share one key.
        if (linkKey == null) {
            linkKey = link != null ? link : "";
        }
        PushCategory category = null;
        String categoryName = DateTimeUtils.bodyText(payload.get("category"));
        if (categoryName != null) {
            try {
                // Upper-casing with Locale.ROOT gives the same result on every device language, so
                // a lowercase name is converted the same way everywhere.
                category = PushCategory.valueOf(categoryName.toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException e) {
                // An unknown category is left out.
            }
        }
        return new PushMessage(linkKey, link, DateTimeUtils.bodyText(payload.get("title")),
                DateTimeUtils.bodyText(payload.get("sender_name")), DateTimeUtils.bodyText(payload.get("avatar_url")),
                text, parseTimestamp(DateTimeUtils.bodyText(payload.get("timestamp"))),
                DateTimeUtils.bodyText(payload.get("module_label")), category);
    }

    /**
     * Milliseconds since the epoch of an ISO 8601 timestamp such as "2025-03-01T08:30:00.250+01:00";
     * the current time when there is none or it does not read.
     */
    public static long parseTimestamp(String text) {
        MatchResult match = text == null ? null : DateTimeUtils.isoTimestampPattern.find(text, 0);
        if (match == null) {
            return System.currentTimeMillis();
        }
        List groups = match.getGroupValues();
        try {
            // The fields are set as UTC wall time and the offset is subtracted afterwards, so the
            // result does not depend on the device's time zone.
            Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            // With leniency off, an out-of-range field throws at getTimeInMillis instead of
            // rolling over into the next month.
            calendar.setLenient(false);
            // clear() zeroes the milliseconds, which set() does not touch, so the fraction can be
            // added on its own.
            calendar.clear();
            // Calendar counts months from 0, hence the -1 on the month group.
            calendar.set(Integer.parseInt((String) groups.get(1)), Integer.parseInt((String) groups.get(2)) - 1,
                    Integer.parseInt((String) groups.get(3)), Integer.parseInt((String) groups.get(4)),
                    Integer.parseInt((String) groups.get(5)), Integer.parseInt((String) groups.get(6)));
            long millis = calendar.getTimeInMillis();
            // The fraction is cut to milliseconds: ".25" is 250 ms.
            String fraction = (String) groups.get(7);
            if (!fraction.isEmpty()) {
                // The fraction is padded with two zeros and the first three digits are kept: "5"
                // becomes "500", giving 500 ms, and "123456" gives 123 ms.
                millis += Long.parseLong((fraction + "00").substring(0, 3));
            }
            // For example, "+01:00" becomes "+0100", which is 60 minutes, so 08:30 at +01:00 loses
            // 3,600,000 ms and lands on 07:30 UTC. A "-05" offset adds 300 minutes instead.
            String zone = ((String) groups.get(8)).replace(":", "");
            if (!zone.equalsIgnoreCase("z")) {
                int minutes = Integer.parseInt(zone.substring(1, 3)) * 60
                        + (zone.length() > 3 ? Integer.parseInt(zone.substring(3)) : 0);
                millis -= (zone.charAt(0) == '-' ? -minutes : minutes) * 60000L;
            }
            return millis;
        } catch (IllegalArgumentException e) {
            // A field out of range, e.g. month 13.
            return System.currentTimeMillis();
        }
    }

    /**
     * Adds the message to the history of its link key and returns that history, oldest first, at
     * most HISTORY_LINES long.
     */
    public static List<MessageHistoryEntry> remember(Context context, PushMessage message) {
        // The lock spans load, change and save, so two messages arriving together cannot overwrite
        // each other's lines.
        synchronized (HistoryStore.lock) {
            HistoryStore store = new HistoryStore(historyFile(context));
            LinkedHashMap map = store.load();
            List earlier = (List) map.get(message.linkKey);
            // This builds a new list, which becomes the one stored in the map; the caller gets
            // that same saved list.
            ArrayList<MessageHistoryEntry> lines = earlier == null ? new ArrayList<>() : new ArrayList<>(earlier);
            lines.add(new MessageHistoryEntry(message.senderName, message.avatarUrl, message.text, message.timestamp));
            // Old lines drop off the front: when a sixth line arrives with five kept, the first is
            // removed.
            while (lines.size() > HISTORY_LINES) {
                lines.remove(0);
            }
            map.put(message.linkKey, lines);
            store.save(map);
            return lines;
        }
    }

    /**
     * The file lives in private app storage and holds the histories of all link keys.
     */
    public static File historyFile(Context context) {
        return new File(context.getFilesDir(), "message_history.json");
    }

    /** The decoded avatar, or null when there is no usable https url or it cannot be fetched. */
    public static Bitmap avatar(String url) {
        // Only a link that isValidLink accepts is fetched; any other leaves the notification
        // without an avatar.
        if (!ExternalLinkKt.isValidLink(url)) {
            return null;
        }
        // The cache is keyed by url, so a sender's avatar is downloaded only once while it stays
        // cached.
        Bitmap cached = (Bitmap) ImageLoader.bitmapCache.get(url);
        if (cached != null) {
            return cached;
        }
        try {
            byte[] bytes = ImageLoader.fetchBytes(url);
            // A null body or an undecodable image gives null and is not cached, so the next push
            // tries again.
            Bitmap bitmap = bytes == null ? null : ImageLoader.decodeSampled(bytes);
            if (bitmap != null) {
                ImageLoader.bitmapCache.put(url, bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            // Any failure only drops the avatar; the notification is still posted.
            Log.w("PushNotifier", "avatar not loaded", e);
            return null;
        }
    }

    /** The category's name for the sub text when the payload has no module label. */
    public static String categoryLabel(Context context, PushCategory category) {
        if (category == null) {
            return null;
        }
        // Cases are looked up through CategorySwitchMap rather than the raw ordinal; a category
        // with no case here returns null and adds no sub text.
        switch (CategorySwitchMap.$SwitchMap$app$cache$PushCategory[category.ordinal()]) {
            case 1:
                return context.getString(R.string.push_category_assignments);
            case 2:
                return context.getString(R.string.push_category_messenger);
            case 3:
                return context.getString(R.string.push_category_calendar);
            case 4:
                return context.getString(R.string.push_category_attendance);
            case 5:
                return context.getString(R.string.push_category_discipline);
            case 6:
                return context.getString(R.string.push_category_tuition);
            case 7:
                return context.getString(R.string.push_category_scores);
            default:
                return null;
        }
    }
}
