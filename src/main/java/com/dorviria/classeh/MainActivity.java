package com.dorviria.classeh;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.cache.NotificationSettingsListener;
import app.cache.SettingsClickListener;
import app.common.FileChooserCleaner;
import app.config.ActivityCallback;
import app.config.BackNavigation;
import app.config.BlankPageRunnable;
import app.config.RetryCallback;
import app.config.ShellProbe;
import app.config2.ConfigCache;
import app.filechooser.ActionModeCallback;
import app.filechooser.DownloadInfo;
import app.filechooser.ErrorReason;
import app.filechooser.ExternalLinkHandler;
import app.filechooser.ExternalLinkKt;
import app.filechooser.FileChooserState;
import app.filechooser.ResultAdapter;
import app.filechooser.WebViewController;
import app.guard.FrameSink;
import app.network.ConnectivityChecker;
import app.offer.UpdateOffer;
import app.runtime.ChooserRequest;
import app.runtime.IntentHandler;
import app.system.SettingsIntents;
import app.screen.AudioRouter;
import app.screen.ScreenShareSession;
import app.screen.StreamUtils;
import app.download.DownloadController;
import app.ui.DownloadBar;
import app.update.DownloadViewHolder;
import app.update.MenuActionTask;
import app.update.UpdateDownloader;
import app.update.ViewClickListener;

import com.dorviria.classeh.config.AppConfig;
import com.dorviria.classeh.live.LiveClassService;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The school's pages in a WebView (shell). It opens the start page of the cached config
 * (AppConfig.schoolName()), keeps navigation on the school's hosts (allowedHosts()), retries a
 * failed load after RETRY_DELAYS, checks 8 s after a load whether the page drew anything
 * (BlankPageRunnable, BlankPageCheck) and shows the error view when offline or when a page
 * failed.
 *
 * <p>Every load belongs to a generation (navState.generation): a new one begins with
 * restartLoad() and with each navigation the page makes itself, and callbacks of an earlier
 * generation are dropped.
 */
public class MainActivity extends h.i {
    /**
     * The delays before the retries of a failed load, in ms: RetryCallback schedules the retry
     * after attempt n with RETRY_DELAYS[n], for attempts 0 to 6.
     */
    public static final long[] RETRY_DELAYS = {2000L, 4000L, 8000L, 15000L, 30000L, 60000L, 120000L};

    /** Runs first in the school's pages: tells them that screen sharing can be asked for. */
    static final String SCREEN_SCRIPT = "window.__classehScreenAvailable = true;";

    /** Armed by an explicit exit (MenuActionTask 7) before exit() runs. */
    public static final class ExitGuard {
        public boolean armed;
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The generation of the current load, and whether its page has loaded. */
    public final ActionModeCallback navState = new ActionModeCallback();
    /** The blank-page check (id 0), posted 8 s after a page finished. */
    public final BlankPageRunnable blankPageRunnable = new BlankPageRunnable(0, this);
    /** The WebView's major version, null when unknown; read once. */
    public final Lazy webViewVersion = LazyKt.lazy(new ShellProbe(5, this));
    /** The url the blank-page check reloaded, and how often. */
    public final DownloadInfo downloadInfo = new DownloadInfo();
    public final ExitGuard exitGuard = new ExitGuard();

    public WebViewController shell;
    public DownloadViewHolder errorView;
    public ConnectivityChecker connectivity;
    /** Accepts the school's pages. */
    public FrameSink guard;
    public ExternalLinkHandler external;
    public IntentHandler intentHandler;

    /** The app's received bytes when the load began or the last blank-page check ran; -1 when unknown. */
    public long lastRxBytes = -1;
    /** SystemClock.elapsedRealtime() when the current load began. */
    public long loadStartedAt;
    /** Whether the blank-page check has shown the error view. */
    public boolean blankPageShown;
    /** The page the blank-page check found empty; reloads go there. */
    public String blankPageUrl;
    /** The reason the error view shows, null while it is hidden. */
    public ErrorReason shownError;

    /** Whether a page was granted the microphone (PermissionResultHandler). */
    public boolean audioGranted;
    /** Asks for runtime permissions (web permission prompts). */
    public ChooserRequest permissions;
    /** Progress and the device's location for the pages. */
    public UpdateOffer updateOffer;
    /** The update screen over the page. */
    public UpdateDownloader update;
    /** The bar that shows the page's last download. */
    public DownloadBar downloadBar;
    /** The page's file chooser (an input type=file). */
    public FileChooserState fileChooser;
    /** Screen sharing to the live class's page. */
    public ScreenShareSession screenShare;
    /** Whether the screen is being shared. */
    public boolean sharing;
    /** Removes the file chooser's copies of earlier runs. */
    public FileChooserCleaner fileChooserCleaner;
    /** Moves a call's voice to the loudspeaker when no headset is there. */
    public AudioRouter audioRouter;
    /** Whether the config's updates have been looked at in this activity. */
    private boolean updatesApplied;

    /** The callback of the load attempt running now; null when the page navigated by itself. */
    private Function1 pendingLoad;
    private boolean loading;
    private boolean loadFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        guard = new FrameSink(this);
        external = new ExternalLinkHandler(this);
        intentHandler = new IntentHandler(this);
        connectivity = new ConnectivityChecker(this);
        permissions = new ChooserRequest(this);
        updateOffer = new UpdateOffer(this, findViewById(R.id.page_progress));
        errorView = new DownloadViewHolder(findViewById(R.id.error_view));
        errorView.rootView.setVisibility(View.GONE);
        shell = new WebViewController(this, findViewById(R.id.web_view));
        update = new UpdateDownloader(this);
        downloadBar = new DownloadBar(this);
        fileChooser = new FileChooserState();
        fileChooser.activity = this;
        fileChooser.permissions = permissions;
        fileChooser.launcher = i(new U.A_2(2), new ResultAdapter(0, fileChooser));
        shell.webView.setDownloadListener(new DownloadController(this, downloadBar));
        screenShare = new ScreenShareSession(this, this::liveClassHosts,
                (Set) new ShellProbe(3, this).invoke(), new ShellProbe(6, this));
        // The live class's service shows the sharing while it lasts (LiveClassService).
        screenShare.sharingState = sharing -> {
            this.sharing = (Boolean) sharing;
            StreamUtils.startLiveService(this, audioGranted, this.sharing, null);
            return Unit.INSTANCE;
        };
        screenShare.attachTo(shell.webView, SCREEN_SCRIPT);
        fileChooserCleaner = new FileChooserCleaner(this);
        audioRouter = new AudioRouter(this, new ActivityCallback(1, this));
        audioRouter.running = true;
        getSystemService(AudioManager.class).registerAudioDeviceCallback(audioRouter.deviceCallback, handler);
        handler.post(audioRouter.refreshTask);
        connectivity.start();
        offerNotificationSettings();
        // An intent with one of the school's pages opens that page instead of the start page.
        if (!intentHandler.handle(getIntent())) {
            restartLoad();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handler.post(new app.cache.BackgroundTask(10, intentHandler, intent));
    }

    @Override
    protected void onDestroy() {
        connectivity.stop();
        audioRouter.running = false;
        getSystemService(AudioManager.class).unregisterAudioDeviceCallback(audioRouter.deviceCallback);
        handler.removeCallbacksAndMessages(null);
        // The page goes with the activity, and what it had live ends: its screen sharing (nothing
        // is sent to it), its microphone and the live class's service.
        audioGranted = false;
        screenShare.stopSession(false);
        stopService(new Intent(this, LiveClassService.class));
        shell.destroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.permissions.onResult(requestCode, permissions, grantResults);
    }

    /**
     * Back leaves a fullscreen video first. Over the error view it shows the page again;
     * otherwise it goes back in the page's history, else the task goes to the background
     * (BackNavigation).
     */
    @Override
    public void onBackPressed() {
        if (shell.customView != null) {
            shell.hideCustomView();
            return;
        }
        new BackNavigation(navState.generation, this).invoke(errorView.isShown());
    }

    // ---- loading ----

    /** The start page of the cached config; null while there is none. */
    public String startUrl() {
        AppConfig config = new ConfigCache(this).getConfig();
        return config != null ? config.schoolName() : null;
    }

    /** The school's hosts: the start page's and the built-in ones (ShellProbe 3). */
    public Set<String> allowedHosts() {
        LinkedHashSet<String> hosts = new LinkedHashSet<>();
        String startHost = ExternalLinkKt.host(startUrl());
        if (startHost != null) {
            hosts.add(startHost);
        }
        hosts.addAll((Set<String>) new ShellProbe(3, this).invoke());
        return hosts;
    }

    /**
     * The hosts of the config's live class (app_controls.live_class.hosts); null when none, so
     * that screen sharing takes the built-in hosts (ScreenShareSession.attachTo).
     */
    public Set<String> liveClassHosts() {
        AppConfig config = new ConfigCache(this).getConfig();
        if (config == null || config.appControls == null || config.appControls.liveClass == null
                || config.appControls.liveClass.hosts == null) {
            return null;
        }
        return new LinkedHashSet<>(AppConfig.parseStringList(config.appControls.liveClass.hosts));
    }

    /** Opens url as a new load, e.g. the page an intent brings. */
    public void openUrl(String url) {
        shell.currentUrl = url;
        blankPageUrl = null;
        restartLoad();
    }

    /**
     * Starts loading again in a new generation, so that retries and checks still pending are
     * dropped: the empty page, else the current page, else the start page.
     */
    public void restartLoad() {
        navState.generation++;
        navState.ready = false;
        handler.removeCallbacks(blankPageRunnable);
        retry(navState.generation, 0);
    }

    /**
     * Load attempt number attempt of generation tabId; its RetryCallback shows the page or
     * schedules the next attempt. Without a start page yet (the config has not arrived) the
     * attempt fails at once and the config is fetched again (App.fetchConfig); one that arrives
     * with a start page starts the load anew, else the scheduled retries go on.
     */
    public void retry(int tabId, int attempt) {
        if (tabId != navState.generation) {
            return;
        }
        RetryCallback callback = new RetryCallback(tabId, attempt, this);
        String url = blankPageUrl != null ? blankPageUrl : shell.currentUrl != null ? shell.currentUrl : startUrl();
        if (url == null) {
            showError(ErrorReason.NO_START_PAGE);
            App.fetchConfig(getApplication(), () -> handler.post(() -> {
                if (!isDestroyed() && startUrl() != null) {
                    restartLoad();
                }
            }));
            callback.invoke(false);
            return;
        }
        applyUpdates();
        Log.i("Shell", "load " + url + " (generation " + tabId + ", attempt " + attempt + ")");
        pendingLoad = callback;
        beginLoad();
        shell.load(url);
    }

    /** Once a config is there: the update it asks for (UpdateDownloader). */
    private void applyUpdates() {
        AppConfig config = new ConfigCache(this).getConfig();
        if (!updatesApplied && config != null && config.appControls != null) {
            updatesApplied = true;
            update.applyUpdates(config.appControls.updates);
        }
    }

    private void beginLoad() {
        loading = true;
        loadFailed = false;
        loadStartedAt = SystemClock.elapsedRealtime();
        lastRxBytes = TrafficStats.getUidRxBytes(Process.myUid());
        handler.removeCallbacks(blankPageRunnable);
    }

    /** WebViewClient.onPageStarted: a page the app did not ask for begins a new generation. */
    public void onPageStarted(String url) {
        if (pendingLoad == null) {
            navState.generation++;
            navState.ready = false;
            beginLoad();
        }
        loading = true;
    }

    /** WebViewClient.onReceivedError for the main frame. */
    public void onLoadError(int errorCode, String description) {
        Log.w("Shell", "load failed: " + errorCode + " " + description);
        loadFailed = true;
    }

    /**
     * WebViewClient.onPageFinished: a failed load shows the error view, a loaded page gets the
     * blank-page check in 8 s; then the attempt's callback (or, for the page's own navigation,
     * a first RetryCallback of its generation) shows the page or schedules a retry.
     */
    public void onPageFinished(String url) {
        loading = false;
        Function1 callback = pendingLoad;
        pendingLoad = null;
        if (callback == null) {
            callback = new RetryCallback(navState.generation, 0, this);
        }
        boolean loaded = !loadFailed;
        Log.i("Shell", "page finished: " + url + (loaded ? "" : " (failed)"));
        if (loaded) {
            handler.postDelayed(blankPageRunnable, 8000L);
        } else {
            showError(classifyError());
        }
        callback.invoke(loaded);
    }

    /** True while a page loads or a fullscreen video covers the page. */
    public boolean isBusy() {
        return loading || shell.customView != null;
    }

    /** Why the current page failed: no network, a failed load, or a page that drew nothing. */
    public ErrorReason classifyError() {
        if (!connectivity.isOnline()) {
            return ErrorReason.OFFLINE;
        }
        return loadFailed ? ErrorReason.LOAD_FAILED : ErrorReason.BLANK_PAGE;
    }

    // ---- connectivity ----

    /** The network came back (or MenuActionTask 3 found it there): a shown error is retried. */
    public void onConnected() {
        Log.i("Shell", "online");
        if (errorView.isShown()) {
            restartLoad();
        }
    }

    /** The network went away: the error view says so. */
    public void onDisconnected() {
        Log.i("Shell", "offline");
        showError(ErrorReason.OFFLINE);
    }

    // ---- what is shown ----

    /** Hides the error view, showing the page. */
    public void showContent() {
        shownError = null;
        blankPageShown = false;
        errorView.rootView.setVisibility(View.GONE);
    }

    /**
     * Shows the error view for reason: its title and message, "Update" (the WebView's store page,
     * MenuActionTask 4) for an outdated WebView, else "Try again" (MenuActionTask 3), and "Exit"
     * (MenuActionTask 7).
     */
    public void showError(ErrorReason reason) {
        shownError = reason;
        Log.i("Shell", "error view: " + reason);
        DownloadViewHolder view = errorView;
        int title;
        int message;
        switch (reason) {
            case OFFLINE:
                title = R.string.error_offline_title;
                message = R.string.offline_message;
                break;
            case LOAD_FAILED:
                title = R.string.error_load_failed_title;
                message = R.string.error_load_failed_message;
                break;
            case BLANK_PAGE:
                title = R.string.error_blank_page_title;
                message = R.string.error_blank_page_message;
                break;
            case WEBVIEW_OUTDATED:
                title = R.string.error_webview_outdated_title;
                message = R.string.error_webview_outdated_message;
                break;
            default:
                title = R.string.error_no_start_page_title;
                message = R.string.error_no_start_page_message;
                break;
        }
        view.titleView.setText(title);
        view.detailView.setText(message);
        view.sizeView.setVisibility(View.GONE);
        view.progressBar.setVisibility(View.GONE);
        view.statusView.setVisibility(View.GONE);
        if (reason == ErrorReason.WEBVIEW_OUTDATED) {
            view.actionButton.setText(R.string.action_update_webview);
            view.actionButton.setOnClickListener(new ViewClickListener(1, menuAction("openWebViewStore", 4)));
        } else {
            view.actionButton.setText(R.string.action_retry);
            view.actionButton.setOnClickListener(new ViewClickListener(1, menuAction("reconnect", 3)));
        }
        view.actionButton.setEnabled(true);
        view.secondaryButton.setText(R.string.action_exit);
        view.secondaryButton.setVisibility(View.VISIBLE);
        view.secondaryButton.setOnClickListener(new ViewClickListener(1, menuAction("exit", 7)));
        view.rootView.setVisibility(View.VISIBLE);
    }

    private MenuActionTask menuAction(String name, int kind) {
        return new MenuActionTask(0, this, MainActivity.class, name, name + "()V", 0, 0, kind);
    }

    /**
     * Shows again what the shell's state says: the error view for shownError while it shows
     * (BlankPageCheck hides it directly once the page draws), else the page.
     */
    public void refreshUi() {
        if (shownError != null && errorView.isShown()) {
            showError(shownError);
        } else {
            showContent();
        }
        // The live class's service follows the microphone and the sharing; the voice its route.
        if (audioGranted || sharing) {
            StreamUtils.startLiveService(this, audioGranted, sharing, null);
        }
        handler.post(audioRouter.refreshTask);
    }

    /**
     * When the app may not post notifications, or the messages' channel is off, offers the
     * notification settings (NotificationSettingsListener) or the app's page (SettingsClickListener).
     */
    public void offerNotificationSettings() {
        NotificationManager manager = getSystemService(NotificationManager.class);
        boolean appOff = !manager.areNotificationsEnabled();
        NotificationChannel channel = manager.getNotificationChannel("ch_messages");
        boolean channelOff = channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE;
        if (!appOff && !channelOff) {
            return;
        }
        SettingsIntents intents = new SettingsIntents(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.notifications_off_title)
                .setMessage(R.string.notifications_off_message)
                .setPositiveButton(R.string.notifications_settings, new NotificationSettingsListener(intents, appOff, channelOff))
                .setNeutralButton(R.string.app_settings, new SettingsClickListener(0, intents))
                .setNegativeButton(R.string.later, null)
                .show();
    }

    /**
     * After back over the error view: the shell starts over in a new generation without pending
     * retries, blank-page checks or reload counts.
     */
    public static void resetTabs(MainActivity activity) {
        activity.navState.generation++;
        activity.handler.removeCallbacks(activity.blankPageRunnable);
        activity.pendingLoad = null;
        activity.blankPageUrl = null;
        activity.downloadInfo.url = null;
        activity.downloadInfo.reloads = 0;
    }

    public void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    public String getPageTitle() {
        return shell.webView.getTitle();
    }

    public String getCurrentUrl() {
        return shell.currentUrl;
    }

    /** Leaves the app: the task is finished and removed from the recent apps. */
    public void exit() {
        finishAndRemoveTask();
    }

    /**
     * A download's saved file, resolved by the download code (FeatureFlags.resolve; null when
     * there is none). What the page's download does with it belongs to the downloads' code; here
     * it is only logged.
     */
    public void handleResult(String path) {
        Log.i("Downloads", "saved " + path);
    }
}
