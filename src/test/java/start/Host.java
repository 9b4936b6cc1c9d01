/*
 * The host reads event lines, applies each through handle, then settle repeatedly runs the main
 * looper and calls report until output stops. report plays the WebView's side, turning loads,
 * reloads, back steps and script evaluations into page starts; it moves services through
 * runServices and prints only the state lines that changed. Shared state carries events across:
 * the current page URL, counts of reloads, backs and toasts already seen, the last permission
 * dialog and the last activity started for a result, which the permission, pick and consent events
 * later answer, and the shown map that report compares against. open must run before any event,
 * because the WebView and its shadow come from the activity.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.location.*;
import android.media.*;
import android.media.projection.IMediaProjection;
import android.net.*;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.*;
import android.webkit.*;
import android.widget.Button;
import android.widget.TextView;

import app.cache.PushPayloadHandler;
import app.download.DownloadController;
import app.screen.StreamUtils;
import app.update.DownloadViewHolder;

import com.dorviria.classeh.MainActivity;
import com.dorviria.classeh.push.PushService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.*;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.*;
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
@Config(shadows = Host.ShadowCaptureCodec.class)
public class Host {
    /** Robolectric's codec has no input surface; the platform's part (as in ScreenShareTest). */
    @Implements(MediaCodec.class)
    public static class ShadowCaptureCodec extends ShadowMediaCodec {
        @Implementation
        protected Surface createInputSurface() {
            // A surface over a fresh texture gives the codec somewhere for capture frames to go.
            return new Surface(new SurfaceTexture(0));
        }
    }

    /**
     * The extra under which the permission request lists its names, and under which the result
     * returns them.
     */
    static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    Application app;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    WebView web;
    ShadowWebView shadow;
    ShadowLooper looper = shadowOf(Looper.getMainLooper());
    String pageUrl; // the page the WebView loads or shows
    boolean blank; // its answer to the blank-page check
    /**
     * Counts of reloads, back steps and toasts already reported, so report prints only new ones;
     * startId numbers every service start.
     */
    int reloads, backs, toasts, startId;
    /**
     * settle keeps running while this turns true, and stops after quiet rounds.
     */
    boolean did; // whether the app did something since settle() last looked
    /**
     * The last JavaScript callback seen, so one evaluation is never answered twice.
     */
    ValueCallback<String> script;
    // The last permission dialog, the last other activity started for a result.
    ShadowActivity.IntentForResult dialog, forResult;
    AudioManager audio;
    /**
     * Kept from the call event, so unplug can compare the headset with the current device.
     */
    AudioDeviceInfo earpiece, headset;
    ConnectivityManager network;
    /**
     * The network info found at start, put back by "online" after "offline" cleared it.
     */
    NetworkInfo online;
    /**
     * The last value printed for each state key; a key never printed counts as "hidden".
     */
    final Map<String, String> shown = new HashMap<>();
    /**
     * Running service controllers by class name; an entry exists from creation until destruction.
     */
    final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** Each notification posted, numbered in the order the host saw it (post times can tie). */
    final Map<Notification, Integer> postOrder = new IdentityHashMap<>();

    @Test
    public void run() throws Exception {
        app = org.robolectric.RuntimeEnvironment.getApplication();
        // App.onCreate fetches the config on the thread "config"; the activity starts after it.
        awaitConfig();
        open(null);
        audio = app.getSystemService(AudioManager.class);
        network = app.getSystemService(ConnectivityManager.class);
        online = network.getActiveNetworkInfo();
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Reads until end of input or a line "quit"; blank lines and lines starting with # are
        // skipped without echo.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            // Splits off the event word and keeps the rest as one argument, so arguments may
            // contain spaces.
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
        // On quit the activity is paused, stopped and destroyed, and a final settle reports what
        // that changed.
        controller.pause().stop().destroy();
        settle();
    }

    void handle(String event, String arg) throws Exception {
        // Fetched for each event because open may have replaced the activity and its WebView.
        WebViewClient client = shadow.getWebViewClient();
        switch (event) {
            case "finished":
                // The argument "blank" makes the next blank-page check answer true; any argument
                // also runs 8 seconds of looper time so timers the finish scheduled can fire.
                blank = "blank".equals(arg);
                client.onPageFinished(web, pageUrl);
                if (arg != null) {
                    advance(8000);
                }
                break;
            case "fail":
                // The error is delivered before the finish, so the app knows of the failure when
                // the page ends.
                client.onReceivedError(web, request(pageUrl), new WebResourceError() {
                    public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
                    public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
                });
                client.onPageFinished(web, pageUrl);
                break;
            case "go": // the page follows a link
                // A URL the app's client claims stays out of the WebView; otherwise the host
                // starts the page itself.
                if (client.shouldOverrideUrlLoading(web, request(arg))) {
                    say("kept out of the WebView: " + arg);
                } else {
                    start(arg);
                }
                break;
            case "offline":
            case "online":
                // Read before the info changes, so onLost receives the network that was active.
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
                // The actions are those of FCM's messaging intents; a token is also set on
                // FirebaseMessaging so the app can read it back there.
                Intent fcm = new Intent(app, PushService.class).setAction(token
                        ? "com.google.firebase.messaging.NEW_TOKEN" : "com.google.firebase.MESSAGING_EVENT");
                if (token) {
                    FirebaseMessaging.getInstance().setToken(arg);
                }
                // Without an argument the intent carries no extra.
                app.startService(arg != null ? fcm.putExtra(token ? "token" : "json", arg) : fcm);
                runServices();
                // Polls up to 300 times at 100 ms, 30 seconds in all, while PushService is
                // registered; runServices removes it once it stopped itself.
                for (int i = 0; i < 300 && services.containsKey(PushService.class.getName()); i++) {
                    Thread.sleep(100);
                    runServices(); // until it stopped itself
                }
                // Then waits for the payload handler's executor, where posting may still be
                // running.
                drain(PushPayloadHandler.executor);
                break;
            case "page":
                // Posts the argument as a message from the page's origin on __classehScreen; false
                // means the page has no such channel.
                if (!SupportLibWebView.of(web).postFromPage("__classehScreen", origin(pageUrl), arg)) {
                    say("the page has no __classehScreen");
                }
                break;
            case "permission": // the system's permission dialog answers
                // Answers the last permission dialog for every permission it listed; granting also
                // grants them to the app, so later permission checks pass.
                String[] names = dialog.intent.getStringArrayExtra(NAMES);
                int[] results = new int[names.length];
                Arrays.fill(results, "grant".equals(arg) ? 0 : -1); // PERMISSION_GRANTED, _DENIED
                if ("grant".equals(arg)) {
                    shadowOf(app).grantPermissions(names);
                }
                // The result returns as the platform's dialog would, names and results in matching
                // order.
                shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, new Intent().putExtra(NAMES, names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
                break;
            case "mic":
            case "camera": // the page (at arg, else the page shown) asks for the microphone or camera
                String from = origin(arg != null ? arg : pageUrl) + "/";
                String resource = event.equals("mic") ? PermissionRequest.RESOURCE_AUDIO_CAPTURE : PermissionRequest.RESOURCE_VIDEO_CAPTURE;
                // grant and deny only print, so the output shows which way the app decided.
                shadow.getWebChromeClient().onPermissionRequest(new PermissionRequest() {
                    public Uri getOrigin() { return Uri.parse(from); }
                    public String[] getResources() { return new String[] {resource}; }
                    public void grant(String[] resources) { say("page " + from + " granted " + Arrays.toString(resources)); }
                    public void deny() { say("page " + from + " denied"); }
                });
                break;
            case "download":
                DownloadListener listener = shadow.getDownloadListener();
                // Starts a download with the WebView's user agent, empty disposition and type and
                // length -1; for the app's DownloadController, its executor is drained so the
                // download has been handled before the report.
                listener.onDownloadStart(arg, web.getSettings().getUserAgentString(), "", "", -1);
                if (listener instanceof DownloadController) {
                    drain(((DownloadController) listener).executor);
                }
                break;
            case "stopshare": // the live-class notification's action
                // Sends the stop-share action straight to the service, as the notification's
                // button would.
                app.startService(new Intent(app, com.dorviria.classeh.live.LiveClassService.class)
                        .setAction("com.dorviria.classeh.live.STOP_SHARE"));
                break;
            case "tap": // the user taps the latest notification: Android sends its contentIntent
                StatusBarNotification latest = null;
                for (StatusBarNotification posted : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
                    // Picks the active notification the host numbered last, because post times can
                    // tie.
                    latest = latest == null || postOrder.get(posted.getNotification()) > postOrder.get(latest.getNotification()) ? posted : latest;
                }
                latest.getNotification().contentIntent.send();
                // An auto-cancel notification is removed after the tap, as the system does.
                if ((latest.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    app.getSystemService(NotificationManager.class).cancel(latest.getTag(), latest.getId());
                }
                break;
            case "locate": // the page (at arg, else the page shown) asks for the device's location
                String asking = origin(arg != null ? arg : pageUrl) + "/";
                shadow.getWebChromeClient().onGeolocationPermissionsShowPrompt(asking,
                        (origin, allow, retain) -> say("page " + origin + (allow ? " located" : " refused the location")));
                break;
            case "fix": // the GPS provider finds the device
                String[] latLon = arg.split("\\s+");
                // A GPS fix with 10 m accuracy, stamped with the current wall-clock and
                // elapsed-realtime times, delivered through the location shadow.
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(latLon[0]));
                fix.setLongitude(Double.parseDouble(latLon[1]));
                fix.setAccuracy(10);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
                break;
            case "choose": // the page's <input type=file accept=image/*> (capture: with the camera)
                // The callback only prints the URIs the app returns to the page; createIntent
                // returns null, so any chooser the app starts is its own, and report records it as
                // forResult.
                shadow.getWebChromeClient().onShowFileChooser(web, uris -> say("page got files " + Arrays.toString(uris)),
                        new WebChromeClient.FileChooserParams() {
                            public int getMode() { return MODE_OPEN; }
                            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
                            public boolean isCaptureEnabled() { return "capture".equals(arg); }
                            public CharSequence getTitle() { return null; }
                            public String getFilenameHint() { return null; }
                            public Intent createIntent() { return null; }
                        });
                break;
            case "pick": // the chooser answers: the camera's photo (own), a cancel, or another app's file
                Intent picked = null;
                // Another app's file gets a few bytes registered at its URI so the app can read
                // it; "own" answers OK with no data intent, "cancel" answers canceled.
                if (!arg.equals("own") && !arg.equals("cancel")) {
                    shadowOf(app.getContentResolver()).registerInputStream(Uri.parse(arg), new ByteArrayInputStream("some bytes".getBytes()));
                    picked = new Intent().setData(Uri.parse(arg));
                }
                // The answer goes to the last activity started for a result, whatever it was.
                shadowOf(activity).receiveResult(forResult.intent, arg.equals("cancel") ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked);
                break;
            case "consent": // the screen-capture consent answers: ok carries the system's projection token
                Intent consent = null;
                if ("ok".equals(arg)) {
                    // The token is a Binder carrying a proxy of IMediaProjection whose calls
                    // return true for booleans, 0 for ints and null otherwise.
                    Binder projection = new Binder();
                    projection.attachInterface((IMediaProjection) Proxy.newProxyInstance(getClass().getClassLoader(),
                            new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> method.getReturnType() == boolean.class
                                    ? (Object) true : method.getReturnType() == int.class ? (Object) 0 : null),
                            "android.media.projection.IMediaProjection");
                    consent = new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", projection);
                }
                shadowOf(activity).receiveResult(forResult.intent, consent != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, consent);
                break;
            case "call": // a call starts in communication mode on the earpiece (a plugged headset: on it), the other devices come
                // Only the earpiece is listed at first and the device is set before the mode;
                // "call headset" makes the headset current, adds the speaker without notice and
                // then the headset with notice, while a plain "call" notifies for the speaker.
                ShadowAudioManager devices = shadowOf(audio);
                earpiece = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE).build();
                headset = arg != null ? AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build() : null;
                devices.setAvailableCommunicationDevices(new ArrayList<>(List.of(earpiece)));
                audio.setCommunicationDevice(headset != null ? headset : earpiece);
                audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
                devices.addAvailableCommunicationDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build(), arg == null);
                if (headset != null) {
                    devices.addAvailableCommunicationDevice(headset, true);
                }
                break;
            case "unplug": // the headset goes: the call's voice falls back to the earpiece, as Android does
                // Only when the headset is current does the voice move back to the earpiece,
                // before listeners hear of the removal.
                if (audio.getCommunicationDevice() == headset) {
                    audio.setCommunicationDevice(earpiece);
                }
                shadowOf(audio).removeAvailableCommunicationDevice(headset, true);
                break;
            case "dm": // DownloadManager moves the app's latest download to a status, then the app polls
                String[] statusBytes = arg.split("\\s+");
                // The shadow's request counter is read and used as the id of the latest request,
                // so dm acts on the newest download.
                long id = ReflectionHelpers.getStaticField(ShadowDownloadManager.class, "queueCounter");
                ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(app.getSystemService(DownloadManager.class)).getRequest(id));
                int status = Integer.parseInt(statusBytes[0]);
                // For success the host fetches the URI itself into the destination and sets both
                // sizes to the file's length; other statuses take bytes so far from an optional
                // second word, as in "dm <status> <bytes>".
                if (status == DownloadManager.STATUS_SUCCESSFUL) { // the file fetched to where the app asked
                    File saved = new File(request.getDestination().getPath());
                    saved.getParentFile().mkdirs();
                    try (InputStream body = new URL(request.getUri().toString()).openStream()) {
                        Files.copy(body, saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    request.setTotalSize(saved.length());
                    request.setBytesSoFar(saved.length());
                } else if (statusBytes.length > 1) {
                    request.setBytesSoFar(Long.parseLong(statusBytes[1]));
                }
                request.setStatus(status);
                say("download " + id + " " + request.getUri() + ": status " + status + ", " + request.getBytesSoFar()
                        + " bytes" + (status == DownloadManager.STATUS_SUCCESSFUL ? " in " + request.getDestination() : ""));
                // Half a second of looper time lets the app's polling see the new status.
                advance(500);
                break;
            case "click": // the user clicks a shown button: the latest dialog's, else the activity's
                List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
                Dialog top = shownDialogs.isEmpty() ? null : shownDialogs.get(shownDialogs.size() - 1);
                // The topmost shown dialog is searched first, then the activity's views; the text
                // match ignores case.
                if (!(top != null && top.isShowing() && click(top.getWindow().getDecorView(), arg))
                        && !click(activity.getWindow().getDecorView(), arg)) {
                    say("no button " + arg);
                }
                break;
            case "wait":
                // Seconds may be fractional: "wait 1.5" runs 1500 ms.
                advance((long) (Double.parseDouble(arg) * 1000));
                break;
            default:
                say("unknown event: " + event);
        }
    }

    /** Starts MainActivity with intent (null: the launcher's) as Android would. */
    void open(Intent intent) {
        // setup runs the activity through create, start and resume; the counters reset because the
        // new WebView's shadow counts from zero.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        web = activity.shell.webView;
        shadow = shadowOf(web);
        reloads = backs = 0;
    }

    static boolean click(View view, String text) {
        // Depth-first search for a shown Button with that text, clicking the first found;
        // performClick's result is returned, so a button with no listener counts as not found.
        if (view instanceof Button && view.isShown() && ((Button) view).getText().toString().equalsIgnoreCase(text)) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The WebView begins showing url: a history entry, then onPageStarted. */
    void start(String url) {
        pageUrl = url;
        WebHistoryItem current = web.copyBackForwardList().getCurrentItem();
        // A history entry is added only when the URL differs from the current one, so a reload
        // adds no duplicate.
        if (current == null || !url.equals(current.getUrl())) {
            shadow.pushEntryToHistory(url);
        }
        shadow.getWebViewClient().onPageStarted(web, url, null);
    }

    /** Runs ms of main-looper time, task by task, reporting after each. */
    void advance(long ms) throws Exception {
        // The end is fixed up front; each task due before it runs in turn with a report after it,
        // so the output keeps the order events happened in, and any remaining time passes at the
        // end.
        long end = SystemClock.uptimeMillis() + ms;
        settle();
        // A next time of 0 means nothing is scheduled.
        for (long next; (next = looper.getNextScheduledTaskTime().toMillis()) > 0 && next <= end; ) {
            // Math.max keeps a task already due from asking for negative time; it runs with no
            // clock move.
            looper.idleFor(Duration.ofMillis(Math.max(0, next - SystemClock.uptimeMillis())));
            settle();
        }
        looper.idleFor(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
        settle();
    }

    /** Waits for a config fetch that runs on the thread "config" (App.fetchConfig). */
    static void awaitConfig() throws InterruptedException {
        // Joins every thread named "config", up to 30 seconds each; with none running it returns
        // at once.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("config")) {
                thread.join(30000);
            }
        }
    }

    /** Runs the main looper and reports until nothing more happens for 300 ms. */
    void settle() throws Exception {
        // A round with output resets quiet and sleeps 0 ms; quiet rounds sleep 100, 200 and 300
        // ms, and the third ends the loop.
        for (int quiet = 0; quiet < 3; ) {
            did = false;
            // Awaited each round because an event may start a new fetch.
            awaitConfig();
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
            // The shadow's last URL is cleared by reflection so the same load is not reported
            // again next round.
            ReflectionHelpers.setField(shadow, "lastUrl", null);
            say("load " + loaded);
            start(loaded);
        }
        // Reload and back counts are compared with those seen; each new one starts the page again.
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
            // The app's blank-page check is known by the start of its script and answered with the
            // blank flag; any other script is only printed.
            if (shadow.getLastEvaluatedJavascript().startsWith("(function () {\n  var body = document.body;")) {
                say("blank-page check answered " + blank);
                callback.onReceiveValue(String.valueOf(blank));
            } else {
                say("script " + shadow.getLastEvaluatedJavascript());
            }
        }
        // Drains the messages the app sent to the page; binary ones print as their length.
        for (Object sent; (sent = SupportLibWebView.of(web).toPage.poll()) != null; ) {
            say("to page: " + (sent instanceof byte[] ? ((byte[]) sent).length + " bytes" : sent));
        }
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            // A permission request is kept as dialog for the permission event; anything else
            // started for a result becomes forResult for pick and consent.
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(started.intent.getAction())) {
                dialog = started;
                say("permission asked: " + Arrays.toString(started.intent.getStringArrayExtra(NAMES)));
            } else {
                forResult = started;
            }
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            // The platform's permission dialog is reported as "permission asked".
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                say("activity started: " + intent + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
            }
            // MainActivity (a notification's tap): on top it gets the intent (single top), else it starts.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(MainActivity.class.getName())) {
                // A finishing activity, or an intent without single top, counts as a fresh launch:
                // the old activity is destroyed and open replaces it.
                if (!activity.isFinishing() && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    say("new intent to MainActivity");
                    controller.newIntent(intent);
                } else {
                    controller.pause().stop().destroy();
                    open(intent);
                }
            }
        }
        runServices();
        // Only the newest toast's text is printed, even if several came since the last report.
        if (shadowOf(app).getShownToasts().size() > toasts) {
            toasts = shadowOf(app).getShownToasts().size();
            say("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Map<String, String> now = new TreeMap<>();
        // Every key printed before starts as "gone", so one no longer present prints "gone" once.
        shown.keySet().forEach(key -> now.put(key, "gone")); // e.g. a notification removed
        now.put("error view", panel(activity.errorView));
        now.put("update screen", panel(activity.update.views));
        now.put("download bar", panel(activity.downloadBar.views));
        // A running activity reads "hidden", the default for unseen keys, so it prints nothing
        // until finishing or moved back.
        now.put("activity", activity.isFinishing() ? "finishing"
                : shadowOf(activity).isTaskMovedToBack() ? "task moved to the back" : "hidden");
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = 0; i < dialogs.size(); i++) {
            Dialog dialog = dialogs.get(i);
            // A dialog no longer showing prints "gone"; a dialog that is not an AlertDialog prints
            // "shown".
            now.put("dialog " + i, !dialog.isShowing() ? "gone" : !(dialog instanceof AlertDialog) ? "shown"
                    : shadowOf((AlertDialog) dialog).getTitle() + " | " + shadowOf((AlertDialog) dialog).getMessage());
        }
        StatusBarNotification[] active = shadowOf(app.getSystemService(NotificationManager.class)).getActiveNotifications();
        // Sorting by post time numbers new notifications in posting order; the sort is stable, so
        // ties keep the array's order.
        Arrays.sort(active, Comparator.comparingLong(StatusBarNotification::getPostTime));
        for (StatusBarNotification posted : active) {
            Notification notification = posted.getNotification();
            postOrder.putIfAbsent(notification, postOrder.size());
            Bundle extras = notification.extras;
            CharSequence[] lines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            // The key is tag and id; the value is channel, title, text, any lines and the large
            // icon's size.
            now.put("notification " + (posted.getTag() != null ? posted.getTag() + " " : "") + posted.getId(),
                    notification.getChannelId() + ": " + extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                    + extras.getCharSequence(Notification.EXTRA_TEXT) + (lines != null ? " " + Arrays.toString(lines) : "")
                    + (notification.getLargeIcon() != null ? " (large icon " + notification.getLargeIcon().getBitmap().getWidth()
                            + "x" + notification.getLargeIcon().getBitmap().getHeight() + ")" : ""));
        }
        if (audio.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
            // The voice route is reported only during a communication call, mapped from the device
            // type by StreamUtils.
            now.put("voice", String.valueOf(StreamUtils.toAudioRoute(audio.getCommunicationDevice().getType())));
        }
        for (Map.Entry<String, String> entry : now.entrySet()) {
            // Only values differing from the last printed are printed, in key order since now is a
            // TreeMap.
            if (!entry.getValue().equals(shown.getOrDefault(entry.getKey(), "hidden"))) {
                say(entry.getKey() + ": " + entry.getValue());
            }
        }
        // Keys marked "gone" stay in shown, so they print again only if they come back.
        shown.putAll(now);
    }

    /** As Android: runs the services started (by the app or the host), ends those stopped. */
    void runServices() throws Exception {
        // A service is created on its first start, then each intent delivers a start command with
        // a rising start id.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            say("service start: " + intent);
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
            }
            services.get(name).withIntent(intent).startCommand(0, ++startId);
        }
        // A stop request destroys a known service and is ignored for an unknown one.
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                say("service stop: " + intent);
                service.destroy();
            }
        }
        // Keys are copied first because entries are removed inside the loop.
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
        // Queued after the executor's pending work, the latch opens once everything before it has
        // run, given a single thread; after 30 seconds it returns anyway.
        executor.execute(done::countDown);
        done.await(30, TimeUnit.SECONDS);
    }

    static String panel(DownloadViewHolder views) {
        StringJoiner text = new StringJoiner(" | ");
        for (View view : new View[] {views.titleView, views.detailView, views.sizeView, views.statusView,
                views.actionButton, views.secondaryButton}) {
            // Text comes only from shown TextViews, Buttons included since they are TextViews; the
            // secondary button is bracketed even if it is not a Button.
            CharSequence shown = view instanceof TextView && view.isShown() ? ((TextView) view).getText() : "";
            if (shown.length() > 0) { // buttons in brackets
                text.add(view instanceof Button || view == views.secondaryButton ? "[" + shown + "]" : shown);
            }
        }
        // The panel reads "hidden" whenever its root is not shown, whatever its texts.
        return views.rootView.isShown() ? text.toString() : "hidden";
    }

    static String origin(String url) {
        // Keeps scheme and authority, dropping path and query.
        return Uri.parse(url).getScheme() + "://" + Uri.parse(url).getAuthority();
    }

    static WebResourceRequest request(String url) {
        // A main-frame GET with a user gesture, no redirect and no headers.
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
        // Sets did, so settle keeps going while output appears.
        System.out.println(text);
        did = true;
    }
}
