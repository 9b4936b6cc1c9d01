package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.*;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.webkit.*;
import android.widget.TextView;

import app.cache.PushPayloadHandler;
import app.download.DownloadController;
import app.update.DownloadViewHolder;

import com.dorviria.classeh.MainActivity;
import com.dorviria.classeh.push.PushService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import webview.SupportLibWebView;

/**
 * The host of the README's start command (start.Main runs it; not a test): Android, the WebView,
 * FCM and the user around App and MainActivity. It reads one event a line from standard input
 * (README.md, "Start") and prints what the app did after each. Conscrypt is off because it would
 * also take the TLS of the stand-in server, which runs outside the sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {
    Application app;
    MainActivity activity;
    WebView web;
    ShadowWebView shadow;
    ShadowLooper looper = shadowOf(Looper.getMainLooper());
    String pageUrl; // the page the WebView loads or shows
    boolean blank; // its answer to the blank-page check
    int reloads, backs, toasts, startId;
    boolean did; // whether the app did something since settle() last looked
    ValueCallback<String> script;
    ShadowActivity.PermissionsRequest asked, permission; // the last request, the one to answer
    ConnectivityManager network;
    NetworkInfo online;
    final Map<String, String> shown = new HashMap<>();
    final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    @Test
    public void run() throws Exception {
        app = org.robolectric.RuntimeEnvironment.getApplication();
        // App.onCreate fetches the config on the thread "config"; the activity starts after it.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("config")) {
                thread.join(30000);
            }
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        web = activity.shell.webView;
        shadow = shadowOf(web);
        network = app.getSystemService(ConnectivityManager.class);
        online = network.getActiveNetworkInfo();
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split("\\s+", 2);
            if (!words[0].isEmpty() && !words[0].startsWith("#")) {
                System.out.println("> " + line.trim());
                try {
                    handle(words[0], words.length > 1 ? words[1] : null);
                } catch (Exception e) {
                    e.printStackTrace(System.out);
                }
                settle();
            }
        }
        System.out.println("> quit");
        controller.pause().stop().destroy();
        settle();
    }

    void handle(String event, String arg) throws Exception {
        WebViewClient client = shadow.getWebViewClient();
        switch (event) {
            case "finished":
                blank = "blank".equals(arg);
                client.onPageFinished(web, pageUrl);
                if (arg != null) {
                    advance(8000);
                }
                break;
            case "fail":
                client.onReceivedError(web, request(pageUrl), new WebResourceError() {
                    public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
                    public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
                });
                client.onPageFinished(web, pageUrl);
                break;
            case "go": // the page follows a link
                if (client.shouldOverrideUrlLoading(web, request(arg))) {
                    say("kept out of the WebView: " + arg);
                } else {
                    start(arg);
                }
                break;
            case "offline":
            case "online":
                Network lost = network.getActiveNetwork();
                shadowOf(network).setActiveNetworkInfo(event.equals("online") ? online : null);
                for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
                    if (event.equals("online")) callback.onAvailable(network.getActiveNetwork());
                    else callback.onLost(lost);
                }
                break;
            case "back":
                activity.onBackPressed();
                break;
            case "push":
            case "token": // FCM hands PushService a data message (json) or a new token
                boolean token = event.equals("token");
                Intent fcm = new Intent(app, PushService.class).setAction(token
                        ? "com.google.firebase.messaging.NEW_TOKEN" : "com.google.firebase.MESSAGING_EVENT");
                if (token) {
                    FirebaseMessaging.getInstance().setToken(arg);
                }
                app.startService(arg != null ? fcm.putExtra(token ? "token" : "json", arg) : fcm);
                runServices();
                for (int i = 0; i < 300 && services.containsKey(PushService.class.getName()); i++) {
                    Thread.sleep(100);
                    runServices(); // until it stopped itself
                }
                drain(PushPayloadHandler.executor);
                break;
            case "page":
                if (!SupportLibWebView.of(web).postFromPage("__classehScreen", origin(pageUrl), arg)) {
                    say("the page has no __classehScreen");
                }
                break;
            case "permission":
                int[] results = new int[permission.requestedPermissions.length];
                Arrays.fill(results, "grant".equals(arg) ? 0 : -1); // PERMISSION_GRANTED, _DENIED
                if ("grant".equals(arg)) {
                    shadowOf(app).grantPermissions(permission.requestedPermissions);
                }
                activity.onRequestPermissionsResult(permission.requestCode, permission.requestedPermissions, results);
                permission = null;
                break;
            case "mic": // the page (at arg, else the page shown) asks for the microphone
                String from = origin(arg != null ? arg : pageUrl) + "/";
                shadow.getWebChromeClient().onPermissionRequest(new PermissionRequest() {
                    public Uri getOrigin() { return Uri.parse(from); }
                    public String[] getResources() { return new String[] {PermissionRequest.RESOURCE_AUDIO_CAPTURE}; }
                    public void grant(String[] resources) { say("page " + from + " granted " + Arrays.toString(resources)); }
                    public void deny() { say("page " + from + " denied"); }
                });
                break;
            case "download":
                DownloadListener listener = shadow.getDownloadListener();
                listener.onDownloadStart(arg, web.getSettings().getUserAgentString(), "", "", -1);
                if (listener instanceof DownloadController) {
                    drain(((DownloadController) listener).executor);
                }
                break;
            case "stopshare": // the live-class notification's action
                app.startService(new Intent(app, com.dorviria.classeh.live.LiveClassService.class)
                        .setAction("com.dorviria.classeh.live.STOP_SHARE"));
                break;
            case "wait":
                advance((long) (Double.parseDouble(arg) * 1000));
                break;
            default:
                say("unknown event: " + event);
        }
    }

    /** The WebView begins showing url: a history entry, then onPageStarted. */
    void start(String url) {
        pageUrl = url;
        WebHistoryItem current = web.copyBackForwardList().getCurrentItem();
        if (current == null || !url.equals(current.getUrl())) {
            shadow.pushEntryToHistory(url);
        }
        shadow.getWebViewClient().onPageStarted(web, url, null);
    }

    /** Runs ms of main-looper time, task by task, reporting after each. */
    void advance(long ms) throws Exception {
        long end = SystemClock.uptimeMillis() + ms;
        settle();
        for (long next; (next = looper.getNextScheduledTaskTime().toMillis()) > 0 && next <= end; ) {
            looper.idleFor(Duration.ofMillis(Math.max(0, next - SystemClock.uptimeMillis())));
            settle();
        }
        looper.idleFor(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
        settle();
    }

    /** Runs the main looper and reports until nothing more happens for 300 ms. */
    void settle() throws Exception {
        for (int quiet = 0; quiet < 3; ) {
            did = false;
            looper.idle();
            report();
            quiet = did ? 0 : quiet + 1;
            Thread.sleep(quiet * 100L);
        }
    }

    /** Prints what the app did since the last report, playing the WebView's part. */
    void report() throws Exception {
        String loaded = shadow.getLastLoadedUrl();
        if (loaded != null) {
            ReflectionHelpers.setField(shadow, "lastUrl", null);
            say("load " + loaded);
            start(loaded);
        }
        if (shadow.getReloadInvocations() > reloads) {
            reloads = shadow.getReloadInvocations();
            say("reload " + pageUrl);
            start(pageUrl);
        }
        if (shadow.getGoBackInvocations() > backs) {
            backs = shadow.getGoBackInvocations();
            say("back to " + web.getUrl());
            start(web.getUrl());
        }
        ValueCallback<String> callback = shadow.getLastEvaluatedJavascriptCallback();
        if (callback != null && callback != script) {
            script = callback;
            if (shadow.getLastEvaluatedJavascript().startsWith("(function () {\n  var body = document.body;")) {
                say("blank-page check answered " + blank);
                callback.onReceiveValue(String.valueOf(blank));
            } else {
                say("script " + shadow.getLastEvaluatedJavascript());
            }
        }
        for (Object sent; (sent = SupportLibWebView.of(web).toPage.poll()) != null; ) {
            say("to page: " + (sent instanceof byte[] ? ((byte[]) sent).length + " bytes" : sent));
        }
        if (shadowOf(activity).getLastRequestedPermission() != asked) {
            asked = permission = shadowOf(activity).getLastRequestedPermission();
            say("permission asked: " + Arrays.toString(asked.requestedPermissions));
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            // The platform's permission dialog is reported as "permission asked".
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                say("activity started: " + intent + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
            }
        }
        runServices();
        if (shadowOf(app).getShownToasts().size() > toasts) {
            toasts = shadowOf(app).getShownToasts().size();
            say("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Map<String, String> now = new TreeMap<>();
        shown.keySet().forEach(key -> now.put(key, "gone")); // e.g. a notification removed
        now.put("error view", panel(activity.errorView));
        now.put("update screen", panel(activity.update.views));
        now.put("download bar", panel(activity.downloadBar.views));
        now.put("activity", activity.isFinishing() ? "finishing"
                : shadowOf(activity).isTaskMovedToBack() ? "task moved to the back" : "hidden");
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = 0; i < dialogs.size(); i++) {
            Dialog dialog = dialogs.get(i);
            now.put("dialog " + i, !dialog.isShowing() ? "gone" : !(dialog instanceof AlertDialog) ? "shown"
                    : shadowOf((AlertDialog) dialog).getTitle() + " | " + shadowOf((AlertDialog) dialog).getMessage());
        }
        for (StatusBarNotification posted : shadowOf(app.getSystemService(NotificationManager.class)).getActiveNotifications()) {
            Bundle extras = posted.getNotification().extras;
            now.put("notification " + posted.getId(), posted.getNotification().getChannelId() + ": "
                    + extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        for (Map.Entry<String, String> entry : now.entrySet()) {
            if (!entry.getValue().equals(shown.getOrDefault(entry.getKey(), "hidden"))) {
                say(entry.getKey() + ": " + entry.getValue());
            }
        }
        shown.putAll(now);
    }

    /** As Android: runs the services started (by the app or the host), ends those stopped. */
    void runServices() throws Exception {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            say("service start: " + intent);
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
            }
            services.get(name).withIntent(intent).startCommand(0, ++startId);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                say("service stop: " + intent);
                service.destroy();
            }
        }
        for (String name : services.keySet().toArray(new String[0])) {
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                say("service stopped itself: " + name);
                services.remove(name).destroy();
            }
        }
    }

    /** Waits (up to 30 s) until a single-thread executor has run what it was given. */
    static void drain(Executor executor) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        executor.execute(done::countDown);
        done.await(30, TimeUnit.SECONDS);
    }

    static String panel(DownloadViewHolder views) {
        StringJoiner text = new StringJoiner(" | ");
        for (TextView view : new TextView[] {views.titleView, views.detailView, views.sizeView}) {
            if (view.isShown() && view.getText().length() > 0) {
                text.add(view.getText());
            }
        }
        return views.rootView.isShown() ? text.toString() : "hidden";
    }

    static String origin(String url) {
        return Uri.parse(url).getScheme() + "://" + Uri.parse(url).getAuthority();
    }

    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    void say(String text) {
        System.out.println(text);
        did = true;
    }
}
