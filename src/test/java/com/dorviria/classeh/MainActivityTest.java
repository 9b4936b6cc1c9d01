/*
 * Checks how MainActivity loads and guards the school's web page: the start page from the cached
 * config, waiting when no config is stored, the blank-page check, the outdated-WebView notice,
 * load retries, offline handling, back navigation and link routing. Robolectric's WebView loads
 * nothing. The tests therefore call the WebViewClient and WebChromeClient callbacks themselves and
 * move the main looper's clock to reach the timed checks. The error view, read through
 * errorTitle(), is the shared signal: its title names the activity's state, and null means the
 * page is showing.
 */
package com.dorviria.classeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.webkit.PermissionRequest;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.config2.ConfigCache;
import app.filechooser.UrlOpenMode;
import app.filechooser.UrlRouter;

import com.dorviria.classeh.config.AppConfig;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWebView;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String START = "https://app.example/start";
    static final String LESSON = "https://app.example/lesson";

    MainActivity activity;
    WebView web;
    ShadowWebView page;
    WebViewClient client;

    /** MainActivity started as Android does, with a cached config whose start page is startPage. */
    void start(String startPage) {
        // A config with schema_version 1 and only a start page, both stored and cached, so the
        // activity starts with it.
        String json = "{\"schema_version\":1,\"school_profile\":{\"identity\":{\"start_page\":\"" + startPage + "\"}}}";
        new ConfigCache(RuntimeEnvironment.getApplication()).prefs.edit().putString("json", json).commit();
        ConfigCache.cached = AppConfig.from(json);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = activity.findViewById(R.id.web_view);
        page = shadowOf(web);
        client = page.getWebViewClient();
    }

    /** The WebView loads url and finishes it. */
    void loaded(String url) {
        // A finished load is played by calling onPageStarted and then onPageFinished on the
        // client.
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The error view's title, null while it is hidden. */
    String errorTitle() {
        View view = activity.findViewById(R.id.error_view);
        // The title is read only while the error view is visible.
        return view.getVisibility() == View.VISIBLE
                ? ((TextView) view.findViewById(R.id.panel_title)).getText().toString() : null;
    }

    /** The blank-page check 8 s after a load, answered by the page. */
    void blankCheckAnswers(String answer) {
        // The check runs 8000 ms after a finished load and evaluates a script on document.body;
        // answering "true" counts as a blank page and "false" as a drawn one.
        idle(8000);
        assertTrue(page.getLastEvaluatedJavascript().contains("document.body"));
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(answer);
    }

    static WebResourceRequest mainFrame(String url) {
        // A main-frame GET with a user gesture, not a redirect, with no headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void opensTheConfigsStartPage() {
        start(START);
        assertEquals(START, page.getLastLoadedUrl());
        // The load's progress shows over the page until it is complete.
        ProgressBar progress = activity.findViewById(R.id.page_progress);
        // At 40 the bar shows that value; at 100 it is hidden.
        page.getWebChromeClient().onProgressChanged(activity.shell.webView, 40);
        assertEquals(40, progress.getProgress());
        assertEquals(View.VISIBLE, progress.getVisibility());
        page.getWebChromeClient().onProgressChanged(activity.shell.webView, 100);
        assertEquals(View.GONE, progress.getVisibility());
        loaded(START);
        assertNull(errorTitle());
    }

    /** Waits for the config fetch running on the thread "config" (App.fetchConfig), if any. */
    static void configFetched() throws InterruptedException {
        // Joins each live thread named "config" for up to 20 s; with no such thread it returns at
        // once.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("config")) {
                thread.join(20000);
            }
        }
    }

    @Test
    public void withoutAConfigTryAgainFetchesItAgainAndLoadsTheStartPage() throws Exception {
        // SchoolServer serves this directory on port 443, with each host a folder and config.json
        // its file.
        File root = Files.createTempDirectory("school").toFile();
        new File(root, "app.example").mkdirs();
        Files.writeString(new File(root, "app.example/config.json").toPath(),
                "{\"schema_version\":1,\"school_profile\":{\"identity\":{\"start_page\":\"" + START + "\"}}}");
        File down = new File(root, "app.example/config.json.status");
        // While this file holds 503, the fetch is expected to fail; deleting it lets config.json
        // be served.
        Files.writeString(down.toPath(), "503");
        SchoolServer server = new SchoolServer(root, 443, new File(System.getProperty("classeh.server.keystore")), false);
        try {
            // A fetch the application started on its own must finish before the stored config is
            // cleared, or it could fill the cache again.
            configFetched();
            new ConfigCache(RuntimeEnvironment.getApplication()).prefs.edit().clear().commit();
            ConfigCache.cached = null;
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            page = shadowOf((WebView) activity.findViewById(R.id.web_view));
            // The servers do not answer: the screen waits for the school and nothing loads.
            configFetched();
            idle(0);
            assertEquals("Waiting for the school", errorTitle());
            assertNull(page.getLastLoadedUrl());

            // A config without a usable start page: one Try again fetches it once, and the
            // screen still waits for the school.
            File config = new File(root, "app.example/config.json");
            String good = Files.readString(config.toPath());
            // An http start page is not usable, so this config leaves the activity waiting.
            Files.writeString(config.toPath(), good.replace(START, "http://app.example/start"));
            down.delete();
            server.requests.clear();
            activity.findViewById(R.id.panel_action).performClick();
            // The first join waits for the fetch, idle(0) delivers its result, and the second join
            // waits for any fetch that result might start; the count of 1 proves none did.
            configFetched();
            idle(0);
            configFetched();
            assertEquals(1, server.requests.stream().filter(r -> r.path.equals("/config.json")).count());
            assertEquals("Waiting for the school", errorTitle());

            Files.writeString(config.toPath(), good);
            server.requests.clear();
            activity.findViewById(R.id.panel_action).performClick();
            configFetched();
            idle(0);
            // requests was cleared before the click, so index 0 is this Try again's fetch.
            assertEquals("/config.json", server.requests.get(0).path);
            assertEquals(START, page.getLastLoadedUrl());
        } finally {
            // Stops the server even after a failed assertion, so port 443 is free for later tests.
            server.stop();
        }
    }

    @Test
    public void blankPageIsReloadedOnceThenShowsTheErrorView() {
        start(START);
        loaded(START);
        blankCheckAnswers("true");
        // The first blank answer reloads once and shows no error.
        assertEquals(1, page.getReloadInvocations());
        assertNull(errorTitle());
        loaded(START);
        blankCheckAnswers("true");
        // After the reload, a second blank answer does not reload again; the count stays 1 and the
        // error view shows.
        assertEquals(1, page.getReloadInvocations());
        assertEquals("The page is empty", errorTitle());

        // The page draws later: the error view goes, and a microphone granted to the page
        // afterwards (which refreshes the shell) does not bring it back.
        blankCheckAnswers("false");
        assertNull(errorTitle());
        // The app holds RECORD_AUDIO, so the page's audio request sets audioGranted; the shell
        // refresh that follows must leave the error view hidden.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        page.getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://app.example/"); }
            public String[] getResources() { return new String[] {RESOURCE_AUDIO_CAPTURE}; }
            public void grant(String[] resources) { }
            public void deny() { }
        });
        assertTrue(activity.audioGranted);
        assertNull(errorTitle());
    }

    @Test
    public void outdatedWebViewShowsItsNoticeWithTheStoreLink() {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.android.webview";
        // The version has a leading space and major version 50, which the test expects to count as
        // outdated.
        webView.versionName = " 50.0.2661.86";
        ShadowWebView.setCurrentWebViewPackage(webView);
        start(START);
        loaded(START);
        blankCheckAnswers("true");
        // With an outdated WebView, a blank page is not reloaded; the notice shows at once.
        assertEquals(0, page.getReloadInvocations());
        assertEquals("Update Android System WebView", errorTitle());
        activity.findViewById(R.id.panel_action).performClick();
        // The action opens the store page for the package named in the PackageInfo.
        assertEquals("market://details?id=com.android.webview", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedLoadIsRetriedAfterTheFirstDelay() {
        start(START);
        client.onPageStarted(web, START, null);
        // A connection error on the main frame, reported between start and finish, marks the load
        // as failed.
        client.onReceivedError(web, mainFrame(START), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
        });
        client.onPageFinished(web, START);
        assertEquals("The page did not load", errorTitle());
        // The next attempt loads.
        page.performSuccessfulPageLoadClientCallbacks();
        // The retry fires exactly at RETRY_DELAYS[0] ms; one millisecond before, the error is
        // still showing.
        idle(MainActivity.RETRY_DELAYS[0] - 1);
        assertEquals("The page did not load", errorTitle());
        idle(1);
        assertNull(errorTitle());
    }

    @Test
    public void offlineShowsTheMessageAndOnlineReloads() {
        start(START);
        loaded(LESSON);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        // Kept so the same connection can be restored later.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        Network wifi = ShadowNetwork.newInstance(1);
        network.setActiveNetworkInfo(null);
        // Every registered callback hears the loss while there is no active network; idle(0) runs
        // what they post.
        network.getNetworkCallbacks().forEach(callback -> callback.onLost(wifi));
        idle(0);
        View error = activity.findViewById(R.id.error_view);
        assertEquals(activity.getString(R.string.offline_message),
                ((TextView) error.findViewById(R.id.panel_detail)).getText().toString());
        assertEquals("No connection", errorTitle());

        page.performSuccessfulPageLoadClientCallbacks();
        network.setActiveNetworkInfo(connected);
        network.getNetworkCallbacks().forEach(callback -> callback.onAvailable(wifi));
        idle(0);
        // Coming back online reloads the page that was open, LESSON, and not the start page.
        assertEquals(LESSON, page.getLastLoadedUrl());
        assertNull(errorTitle());
    }

    @Test
    public void backGoesBackInThePagesHistoryThenToTheBackground() {
        start(START);
        page.pushEntryToHistory(START);
        page.pushEntryToHistory(LESSON);
        // With two entries, the first back press goes back in the history; the second has nothing
        // to go back to and moves the task to the background.
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void linksAreRoutedByScheme_andOtherHostsLeaveTheWebView() {
        // Schemes match regardless of case, and a path ending in .apk.html is a page, not an APK.
        assertEquals(UrlOpenMode.IN_APP, UrlRouter.resolve("HTTPS://app.example/a.apk.html", "text/html"));
        assertEquals(UrlOpenMode.IN_APP, UrlRouter.resolve("data:text/html,hi", null));
        assertEquals(UrlOpenMode.INTENT, UrlRouter.resolve("intent://scan/#Intent;scheme=zxing;end", null));
        assertEquals(UrlOpenMode.BLOB, UrlRouter.resolve("blob:https://app.example/1", null));
        // The .apk extension matches regardless of case once the query and fragment are dropped;
        // an APK MIME type with parameters also means a download, but .apk inside the query does
        // not.
        assertEquals(UrlOpenMode.DOWNLOAD, UrlRouter.resolve("https://app.example/App.APK?v=2#x", null));
        assertEquals(UrlOpenMode.DOWNLOAD, UrlRouter.resolve("https://app.example/get",
                "application/vnd.android.package-archive; charset=binary"));
        assertEquals(UrlOpenMode.IN_APP, UrlRouter.resolve("https://app.example/get?f=a.apk", null));
        assertEquals(UrlOpenMode.EXTERNAL, UrlRouter.resolve("mailto:office@app.example", null));
        // The URL is passed as the assertion message, so a failure names it.
        for (String url : new String[] {"javascript:alert(1)", "file:///sdcard/a.html", "app.example/start"}) {
            assertEquals(url, UrlOpenMode.IGNORE, UrlRouter.resolve(url, null));
        }

        // The start page's host and the built-in hosts stay in the WebView; other hosts and
        // schemes go to another app; javascript: goes nowhere.
        start("https://school.example/home");
        // Returning false lets the WebView load these itself, even an .apk link on another host;
        // none of them starts another activity.
        for (String url : new String[] {"https://school.example/a", "https://app-mirror.example/b",
                "https://other.example/x.apk", "blob:https://school.example/1", "about:blank"}) {
            assertFalse(url, client.shouldOverrideUrlLoading(web, mainFrame(url)));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Returning true means the app opened an ACTION_VIEW intent carrying the same URL; http on
        // the school's own host leaves the WebView as well.
        for (String url : new String[] {"https://other.example/x", "http://school.example/a", "tel:123"}) {
            assertTrue(url, client.shouldOverrideUrlLoading(web, mainFrame(url)));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }
        // An intent: url reaches only what a browser could: no explicit component.
        assertTrue(client.shouldOverrideUrlLoading(web,
                mainFrame("intent://scan/#Intent;scheme=zxing;component=com.other/.Inner;end")));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("zxing://scan/", intent.getDataString());
        assertNull(intent.getComponent());
        // javascript: is consumed without starting anything.
        assertTrue(client.shouldOverrideUrlLoading(web, mainFrame("javascript:alert(1)")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
