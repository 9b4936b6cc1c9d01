/*
 * Tests PushService by handing its onStartCommand the intents a messaging event or a new token
 * carries, against a SchoolServer that serves avatar files and records every request. Each push is
 * processed off the calling thread, so the tests poll the notification manager or the request list
 * with waitFor before asserting. A notification is tagged with the payload's link key and has id
 * 1, uses the link as its tag when the key is missing, and gathers earlier texts of the same key
 * as its lines, which PushNotifier's history file also keeps. The last test checks the dialog
 * MainActivity offers while notifications, or only the messages channel, are off.
 */
package com.dorviria.classeh.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import app.cache.PushNotifier;
import app.config.DeviceId;

import com.dorviria.classeh.MainActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    private static final String AVATAR = "https://app.example/avatars/lee.png";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);
    private SchoolServer server;
    private PushService service;

    @Before
    public void start() throws Exception {
        // One service, as Android keeps it while it runs: its hooks run in the order sent.
        service = Robolectric.buildService(PushService.class).create().get();
        // The server's certificate comes from the keystore named by the system property, which the
        // build must set.
        server = new SchoolServer(tmp.newFolder(), 443, new File(System.getProperty("classeh.server.keystore")), false);
        new File(server.root, "app.example/push").mkdirs();
        // The empty push/token file gives the server a resource at the path the new-token test
        // expects the app to post to.
        new File(server.root, "app.example/push/token").createNewFile();
    }

    @After
    public void stopServer() {
        // Stopping the server after each test frees the fixed port for the next one.
        server.stop();
    }

    @Test
    public void messagesOfOneLinkKeyShareANotificationWithTheirHistory() throws Exception {
        File avatar = new File(server.root, "app.example/avatars/lee.png");
        avatar.getParentFile().mkdirs();
        // An 800 by 600 image sits where the avatar URL points, so the large icon comes from a
        // real fetch, which the request-log check below confirms.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", avatar);
        // An event with only a "text" extra and no "json" must post nothing; the count of one
        // notification below shows it was ignored.
        start(new Intent(PushService.ACTION_MESSAGING_EVENT).putExtra("text", "no json"));
        // This time has a +01:00 offset and a fraction: the history must store 07:30:00.250 UTC as
        // epoch millis.
        push("{\"link_key\":\"k1\",\"link\":\"https://app.example/msg/1\",\"title\":\"Homework\","
                + "\"sender_name\":\"Ms. Lee\",\"avatar_url\":\"" + AVATAR + "\",\"text\":\"Read page 4\","
                + "\"timestamp\":\"2025-03-01T08:30:00.250+01:00\",\"category\":\"assignments\"}");
        push("{\"link_key\":\"k1\",\"link\":\"https://app.example/msg/1\",\"title\":\"Homework\","
                + "\"sender_name\":\"Ms. Lee\",\"avatar_url\":\"" + AVATAR + "\",\"text\":\"Bring the book\","
                + "\"timestamp\":\"2025-03-01T09:00:00Z\",\"category\":\"assignments\"}");
        // Waits until the second message has been folded in, so both lines exist before any
        // assertion.
        waitFor(() -> notifications.getNotification("k1", 1) != null
                && notifications.getNotification("k1", 1).extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length == 2);

        // Two pushes with link key k1 give a single notification, tagged k1 with id 1.
        assertEquals(1, notifications.getAllNotifications().size());
        Notification n = notifications.getNotification("k1", 1);
        assertEquals("ch_messages", n.getChannelId());
        assertEquals(4, manager.getNotificationChannel("ch_messages").getImportance());
        assertEquals("Homework", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Bring the book", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The category value shows capitalised as the sub text.
        assertEquals("Assignments", n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        // Each line is the sender name, a colon and the text, oldest first, while the main text
        // holds only the newest message.
        assertEquals("[Ms. Lee: Read page 4, Ms. Lee: Bring the book]",
                Arrays.toString(n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));
        // The notification time is the newest message's timestamp, not the moment of posting.
        assertEquals(Instant.parse("2025-03-01T09:00:00Z").toEpochMilli(), n.when);
        assertNotNull(n.getLargeIcon());
        assertTrue(server.requests.stream().anyMatch(r -> r.path.equals("/avatars/lee.png")));
        // The history file shows both texts and the converted time persisted, the millis preceded
        // by a colon.
        String history = Files.readString(PushNotifier.historyFile(app).toPath());
        assertTrue(history, history.contains("Read page 4") && history.contains("Bring the book")
                && history.contains(":" + Instant.parse("2025-03-01T07:30:00.250Z").toEpochMilli()));
    }

    @Test
    public void tappingTheNotificationOpensMainActivityOnTheLink() throws Exception {
        push("{\"link_key\":\"k2\",\"link\":\"https://app.example/msg/2\",\"text\":\"Hi\"}");
        waitFor(() -> notifications.getNotification("k2", 1) != null);
        // Sending the content intent acts as a tap; the activity it starts is recorded rather than
        // launched, so it is built by hand from that intent.
        notifications.getNotification("k2", 1).contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // The tapped link is loaded into the shell's WebView in place of the start page.
        assertEquals("https://app.example/msg/2", shadowOf(activity.shell.webView).getLastLoadedUrl());
    }

    @Test
    public void payloadRules() throws Exception {
        // Taken before any push, as a lower bound for the time given to a message whose timestamp
        // is dropped.
        long before = System.currentTimeMillis();
        // bad JSON and a blank text post nothing
        push("{\"link_key\":\"k3\",\"text\":");
        push("{\"link_key\":\"k3\",\"text\":\" \"}");
        // no link key: the link groups; an unknown category and a timestamp out of range are left out
        push("{\"link\":\"https://app.example/m/3\",\"text\":\"a\",\"category\":\"nope\","
                + "\"timestamp\":\"2025-13-01T08:30:00Z\"}");
        // Category matching ignores case and module_label becomes the sub text; the timestamp uses
        // a space, a comma fraction and -05:30, so 08:30:00.5 plus 5:30 gives 14:00:00.500 UTC.
        push("{\"link_key\":\"k3\",\"text\":\"b\",\"category\":\"SCORES\",\"module_label\":\"Math\","
                + "\"timestamp\":\"2025-03-01 08:30:00,5-05:30\"}");
        // Waits for the text "b", since the two earlier k3 pushes post nothing.
        waitFor(() -> notifications.getNotification("k3", 1) != null
                && "b".equals(notifications.getNotification("k3", 1).extras.getCharSequence(Notification.EXTRA_TEXT)));
        // Two notifications in all: k3, and the one tagged with its link.
        assertEquals(2, notifications.size());
        Notification k3 = notifications.getNotification("k3", 1);
        // Only one line under k3, because the bad JSON and the blank text added no history.
        assertEquals(1, k3.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
        assertEquals("Math", k3.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertEquals(Instant.parse("2025-03-01T14:00:00.500Z").toEpochMilli(), k3.when);
        Notification linked = notifications.getNotification("https://app.example/m/3", 1);
        assertNull(linked.extras.getCharSequence(Notification.EXTRA_SUB_TEXT));
        // With its timestamp dropped, the linked message is stamped no earlier than the test's
        // start.
        assertTrue(linked.when >= before);
    }

    @Test
    public void aNewTokenIsPostedToTheSchoolServer() throws Exception {
        // The token goes to the service in the "token" extra; the app must post it to the server
        // together with the install id.
        start(new Intent(PushService.ACTION_NEW_TOKEN).putExtra("token", "tok-1"));
        waitFor(() -> server.requests.stream().anyMatch(r -> r.path.equals("/push/token")));
        SchoolServer.Request request = server.requests.stream().filter(r -> r.path.equals("/push/token")).findFirst().get();
        assertEquals("POST app.example", request.method + " " + request.host);
        // The body is compared as an exact string, so key order and spacing matter.
        assertEquals("{\"token\":\"tok-1\",\"install_id\":\"" + DeviceId.instance.getInstallId(app) + "\"}", request.body);
    }

    private void push(String json) {
        // Wraps a payload in a messaging-event intent under the "json" extra.
        start(new Intent(PushService.ACTION_MESSAGING_EVENT).putExtra("json", json));
    }

    private void start(Intent intent) {
        // Calls onStartCommand directly on the one service, with flags 0 and start id 1 every
        // time, instead of going through startService.
        service.onStartCommand(intent, 0, 1);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about ten seconds, then asserts once more so a timeout
        // fails on the condition itself.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void mainActivityOffersTheSettingsWhileNotificationsAreOff() {
        // With every notification off, the dialog's positive button opens the app's notification
        // settings.
        notifications.setNotificationsEnabled(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Only the messages' channel is off: its own page.
        notifications.setNotificationsEnabled(true);
        // A channel created with no importance turns off just that channel, so the positive button
        // now opens that channel's own page, carrying its id.
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel("ch_messages", "Messages", NotificationManager.IMPORTANCE_NONE));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(AlertDialog.BUTTON_POSITIVE);
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.getAction());
        assertEquals("ch_messages", channel.getStringExtra(Settings.EXTRA_CHANNEL_ID));
        // The neutral button of the same dialog leads to the app's details page.
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    static void click(int button) {
        // Clicks a button of the newest alert dialog, then idles the main looper so the activity
        // the click starts is recorded before the caller reads it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
