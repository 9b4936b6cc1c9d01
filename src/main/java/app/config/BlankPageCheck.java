/*
 * Decides what to do once the blank-page script reports whether the current page drew anything:
 * nothing, re-check later, reload once, or show an error screen. It reads and updates state shared
 * on MainActivity: navState.generation to drop stale results, blankPageShown and errorView for an
 * error already on screen, lastRxBytes and loadStartedAt for load progress, and downloadInfo,
 * which counts automatic reloads per URL. Each re-check posts blankPageRunnable on the activity
 * handler after 8 seconds.
 */
package app.config;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import app.filechooser.ActionModeCallback;
import app.filechooser.DownloadInfo;
import app.filechooser.ErrorReason;
import app.filechooser.PageCheckResult;
import app.filechooser.WebViewController;
import app.network.NetworkStatus;
import app.update.DownloadViewHolder;

import com.dorviria.classeh.MainActivity;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Javascript:-колбэк проверки отрисованного контента в MainActivity.
public final class BlankPageCheck implements Function1 {
    /**
     * Navigation generation captured when the check started; a result for an older generation is
     * ignored.
     */
    public final int generation;
    public final MainActivity activity;
    /**
     * URL that was checked, kept so reload counting and the error screen refer to that page and
     * not to whatever loaded since.
     */
    public final String url;

    public BlankPageCheck(int generation, MainActivity activity, String url) {
        this.generation = generation;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final Object invoke(Object p0) {
        MainActivity mainActivity = this.activity;
        Lazy webViewVersion = mainActivity.webViewVersion;
        Handler handler = mainActivity.handler;
        Runnable runnable = mainActivity.blankPageRunnable;
        Boolean drewNothing = (Boolean) p0;
        if (drewNothing != null) {
            ActionModeCallback actionModeCallback = mainActivity.navState;
            DownloadInfo downloadInfo = mainActivity.downloadInfo;
            if (this.generation != actionModeCallback.generation || mainActivity.isBusy()) {
                return Unit.INSTANCE;
            }
            // While the error view from an earlier blank check is showing, only recovery is
            // tested: a page that now draws clears the error, otherwise the check repeats.
            if (mainActivity.blankPageShown) {
                DownloadViewHolder downloadViewHolder = mainActivity.errorView;
                if (downloadViewHolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorView");
                    throw null;
                }
                if (downloadViewHolder.isShown()) {
                    // The page now draws, so the reload count for this URL is cleared and the
                    // error view hidden.
                    if (!drewNothing) {
                        downloadInfo.url = null;
                        downloadInfo.reloads = 0;
                        mainActivity.blankPageUrl = null;
                        DownloadViewHolder downloadViewHolder2 = mainActivity.errorView;
                        if (downloadViewHolder2 != null) {
                            downloadViewHolder2.rootView.setVisibility(View.GONE);
                            return Unit.INSTANCE;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    // The repeat is scheduled only while b.d ranks at or above STARTED, so checks
                    // stop when it drops below.
                    if (mainActivity.b.d.compareTo(androidx.lifecycle.o_2.STARTED) >= 0) {
                        handler.postDelayed(runnable, 8000L);
                    }
                    return Unit.INSTANCE;
                }
            }
            // Byte counts are per app UID. TrafficStats returns -1 when it cannot report, and the
            // sign tests below then treat the page as not receiving. Example: 120000 bytes last
            // time and 125000 now is a gap of 5000, at least 4096, so received is true.
            long uidRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
            long j = mainActivity.lastRxBytes;
            // Не меньше 4 КБ получено с прошлой проверки: страница, вероятно, ещё грузится.
            boolean received = j >= 0 && uidRxBytes >= 0 && uidRxBytes - j >= 4096;
            // A load counts as recent for 60 seconds after loadStartedAt on the elapsedRealtime
            // clock, which keeps counting through deep sleep.
            boolean recent = SystemClock.elapsedRealtime() - mainActivity.loadStartedAt < 60000;
            NetworkStatus networkStatus = mainActivity.connectivity;
            if (networkStatus == null) {
                Intrinsics.throwUninitializedPropertyAccessException("connectivity");
                throw null;
            }
            boolean online = networkStatus.isOnline();
            Integer value = (Integer) webViewVersion.getValue();
            String url = this.url;
            downloadInfo.getClass();
            Intrinsics.checkNotNullParameter(url, "url");
            int reloads = StringsKt.substringBefore(url, '#', url).equals(downloadInfo.url) ? downloadInfo.reloads : 0;
            PageCheckResult pageCheckResult;
            // Drew something gives NOTHING; drew nothing while still receiving recently gives
            // WAIT. Otherwise, offline gives SHOW_ERROR, online with a known major version below
            // 51 gives SHOW_WEBVIEW_OUTDATED, and a first blank result for the URL gives RELOAD.
            // Example: online, version 120, reloads 1 gives SHOW_ERROR.
            if (!drewNothing) {
                pageCheckResult = PageCheckResult.NOTHING;
            } else if (received && recent) {
                pageCheckResult = PageCheckResult.WAIT;
            } else {
                pageCheckResult = PageCheckResult.SHOW_ERROR;
                if (online) {
                    if (value != null && value.intValue() < 51) {
                        pageCheckResult = PageCheckResult.SHOW_WEBVIEW_OUTDATED;
                    } else if (reloads < 1) {
                        pageCheckResult = PageCheckResult.RELOAD;
                    }
                }
            }
            // Updated on every decision, so the next check measures only bytes received since this
            // one.
            mainActivity.lastRxBytes = uidRxBytes;
            if (pageCheckResult != PageCheckResult.NOTHING) {
                Integer value2 = (Integer) webViewVersion.getValue();
                Log.w("BlankGuard", "the page drew nothing: " + pageCheckResult + " (WebView " + value2 + ")");
            }
            // Branches follow PageCheckResult ordinals 0 to 4, so reordering that enum changes
            // which action runs.
            int iOrdinal = pageCheckResult.ordinal();
            if (iOrdinal != 0) {
                if (iOrdinal == 1) {
                    handler.postDelayed(runnable, 8000L);
                } else if (iOrdinal == 2) {
                    // A new URL restarts the count before the increment, so each URL gets one
                    // automatic reload until a drawn page clears the record.
                    String str2 = StringsKt.substringBefore(url, '#', url);
                    if (!str2.equals(downloadInfo.url)) {
                        downloadInfo.url = str2;
                        downloadInfo.reloads = 0;
                    }
                    downloadInfo.reloads++;
                    WebViewController webViewController = mainActivity.shell;
                    if (webViewController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("shell");
                        throw null;
                    }
                    webViewController.webView.reload();
                } else if (iOrdinal == 3) {
                    // The error view is marked shown and re-checked every 8 seconds, so a later
                    // drawn result hides it through the recovery branch above.
                    ErrorReason errorReasonClassifyError = mainActivity.classifyError();
                    mainActivity.blankPageUrl = url;
                    mainActivity.showError(errorReasonClassifyError);
                    mainActivity.blankPageShown = true;
                    handler.postDelayed(runnable, 8000L);
                } else {
                    if (iOrdinal != 4) {
                        throw new NoWhenBranchMatchedException();
                    }
                    mainActivity.blankPageUrl = url;
                    mainActivity.showError(ErrorReason.WEBVIEW_OUTDATED);
                    mainActivity.blankPageShown = true;
                    handler.postDelayed(runnable, 8000L);
                }
            } else {
                // A drawn page forgets the reload record, so a later blank result on the same URL
                // may reload again.
                downloadInfo.url = null;
                downloadInfo.reloads = 0;
            }
        }
        return Unit.INSTANCE;
    }
}
