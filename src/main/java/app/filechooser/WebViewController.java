/*
 * Owns one WebView for MainActivity. The constructor configures its settings and installs the
 * inner Client and Chrome, which call back into host for page starts, finishes, load errors,
 * progress, permissions and file picks. For each main-frame navigation, overrides decides whether
 * the WebView loads the url or hands it to host.external. customView and customViewCallback hold
 * the single fullscreen view shared by Chrome, hideCustomView and EvaluateScriptCallback; the two
 * are set together and cleared together.
 */
package app.filechooser;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.cache.BackgroundTask;
import app.cache.NotificationHelper;
import app.config.ActivityCallback;
import app.connectivity.LocationPermissionState;
import app.crash.CrashReporter;
import app.update.ViewClickListener;

import com.dorviria.classeh.MainActivity;
import com.dorviria.classeh.crash.CrashReport;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

/**
 * The WebView shell of MainActivity (its shell): loads the school's pages, keeps links to other
 * hosts and schemes out of it (UrlRouter), reports each page load to the activity and shows a
 * page's fullscreen video over everything.
 */
public final class WebViewController {
    public final MainActivity host;
    public final WebView webView;
    /** The url the shell shows or is loading; null before the first load. */
    public String currentUrl;
    /** The WebView's user agent, sent along with downloads. */
    public final String userAgent;
    /** The container of a page's fullscreen view while one is shown, else null. */
    public FrameLayout customView;
    /**
     * Paired with customView: set in onShowCustomView, then taken and cleared in hideCustomView
     * before it is called.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;
    /** Set once the WebView is destroyed (BackgroundTask case 3). */
    public final Ref.BooleanRef destroyed = new Ref.BooleanRef();

    public WebViewController(MainActivity host, WebView webView) {
        this.host = host;
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Pages may start audio and video without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationHelper.disableSafeBrowsing(settings);
        }
        // Read once here, before any page loads, so that downloads send the same agent string the
        // WebView sends.
        this.userAgent = settings.getUserAgentString();
        webView.setWebViewClient(new Client());
        webView.setWebChromeClient(new Chrome());
    }

    public void load(String url) {
        // currentUrl is set before loading so that it names the target even before onPageStarted,
        // which sets it again after redirects.
        currentUrl = url;
        webView.loadUrl(url);
    }

    /**
     * Whether a main-frame navigation stays out of the WebView: the school's pages (the guard),
     * data: and about: pages and downloads stay in it; other web pages, intent: urls and other
     * schemes go to an app through ExternalLinkHandler; javascript:, file: and scheme-less urls go
     * nowhere.
     */
    public boolean overrides(String url) {
        switch (UrlRouter.resolve(url, null)) {
            // For an http or https url, the guard decides. A url it accepts loads in the WebView;
            // any other is opened in another app and not loaded here.
            case IN_APP: {
                String scheme = UrlUtils.schemeOf(url);
                if (!"http".equals(scheme) && !"https".equals(scheme)) {
                    return false;
                }
                if (host.guard.accepts(url)) {
                    return false;
                }
                // The result of open is ignored, so the WebView never loads the url even when no
                // app takes it.
                host.external.open(url);
                return true;
            }
            // The WebView fetches these and hands a download to its DownloadListener.
            case DOWNLOAD:
            case BLOB:
                return false;
            case INTENT:
            case EXTERNAL:
                host.external.open(url);
                return true;
            // Any other route, such as javascript: or file:, is cancelled by returning true
            // without being opened.
            default:
                return true;
        }
    }

    /** Leaves fullscreen: removes the page's fullscreen view and lets the screen turn freely. */
    public void hideCustomView() {
        FrameLayout container = customView;
        if (container == null) {
            return;
        }
        // customView is cleared first so that pending EvaluateScriptCallback answers for this
        // container are dropped and a repeated call returns early.
        customView = null;
        ((ViewGroup) container.getParent()).removeView(container);
        WebChromeClient.CustomViewCallback callback = customViewCallback;
        // The field is nulled before the call so that each callback is used only once.
        customViewCallback = null;
        if (callback != null) {
            callback.onCustomViewHidden();
        }
        // UNSPECIFIED undoes any landscape or portrait lock that EvaluateScriptCallback may have
        // set.
        host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** Destroys the WebView once it is out of the view tree. */
    public void destroy() {
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            // The WebView is detached from its parent first. Destroying it is posted to
            // host.handler together with the destroyed flag, so it runs after the current
            // main-thread work.
            parent.removeView(webView);
        }
        host.handler.post(new BackgroundTask(3, destroyed, webView));
    }

    final class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Subframe navigations always load inside the WebView; only the top page is routed
            // through overrides.
            if (!request.isForMainFrame()) {
                return false;
            }
            return overrides(request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Tracks redirects and navigations the app did not start itself, then tells the
            // activity.
            currentUrl = url;
            host.onPageStarted(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            host.onPageFinished(url);
        }

        /** A crashed renderer is saved as a crash report (BackgroundTask 16); the activity starts over. */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            File dir = CrashReporter.reportDir;
            try {
                // Building the report is guarded, so a failure there is only logged and never
                // stops the recovery below. The report is written on a new thread.
                CrashReport report = CrashReport.Companion.buildReport(CrashReporter.deviceInfo, "renderer",
                        new IllegalStateException(detail.didCrash() ? "renderer crashed" : "renderer killed"),
                        System.currentTimeMillis());
                new Thread(new BackgroundTask(16, dir, report)).start();
            } catch (Exception e) {
                Log.w("Shell", "renderer crash not reported", e);
            }
            // Returning true tells the WebView the app handled the lost renderer, so the app
            // process is not killed. This WebView cannot be used again, hence the activity is
            // recreated.
            host.recreate();
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                // Subresource failures, such as a missing image, are ignored. getDescription may
                // be null, which String.valueOf turns into "null".
                host.onLoadError(error.getErrorCode(), String.valueOf(error.getDescription()));
            }
        }
    }

    final class Chrome extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second fullscreen request while one is shown is refused at once through its own
            // callback, so there is never more than one container.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            FrameLayout container = new FrameLayout(host);
            container.setBackgroundColor(Color.BLACK);
            container.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The container goes onto the content root, above the WebView, and is sized to fill
            // it.
            ViewGroup root = host.findViewById(android.R.id.content);
            root.addView(container, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // customView is set before the task is posted, so EvaluateScriptCallback's identity
            // check matches this container.
            customView = container;
            customViewCallback = callback;
            // Turns the screen to the video once the page tells its size.
            host.handler.post(new BackgroundTask(1, WebViewController.this, container));
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        /** The page's load progress shows in the bar over it (ActivityCallback's progress kind). */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // A new ActivityCallback of kind 4 is made on each change, and it receives the
            // progress as a value from 0 to 100.
            new ActivityCallback(4, host).invoke(newProgress);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // The request is handled synchronously, within this callback, by BackgroundTask case
            // 2.
            new BackgroundTask(2, WebViewController.this, request).run();
        }

        /**
         * A page of the school's hosts asks for the location: after the location permissions the
         * app looks for a fix itself (LocationPermissionState), and a fix grants it to the page;
         * an error (e.g. permission_denied:...) refuses it. Other origins are refused at once.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (!host.allowedHosts().contains(ExternalLinkKt.host(origin))) {
                callback.invoke(origin, false, false);
                return;
            }
            new LocationPermissionState(host.permissions, host.updateOffer).locate(result -> {
                Log.i("Shell", "location for " + origin + ": " + result);
                // The third argument false means the WebView does not remember the answer, so each
                // request runs the lookup again. Only a Location result grants access.
                callback.invoke(origin, result instanceof Location, false);
            });
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // Opening the chooser is when the copies of earlier runs go.
            new ViewClickListener(2, host.fileChooserCleaner).onClick(view);
            FileChooserState chooser = host.fileChooser;
            // Any earlier waiting pick is answered with null first, so its page request ends
            // before the new callback replaces it. An older CopyPickedFilesTask then drops its
            // answer.
            chooser.deliverResult(null);
            chooser.filePathCallback = callback;
            ArrayList<String> types = new ArrayList<>();
            for (String type : params.getAcceptTypes()) {
                if (!type.trim().isEmpty()) {
                    types.add(type.trim());
                }
            }
            chooser.launchChooser(types, params, params.isCaptureEnabled());
            // Returning true tells the WebView that the app now owns the callback and will call
            // it.
            return true;
        }
    }
}
