/*
 * Takes each download the WebView starts and asks the server about it on a single background
 * thread. Then, on the main thread, it picks the type, name and size, enqueues the download with
 * DownloadManager and polls its status every 500 ms. registry.pendingDownloads is the shared
 * state: a url maps to -1 while it is prepared, then to its DownloadManager id, and its entry is
 * removed once the download finishes or fails, so the same url can be downloaded again. Progress
 * and results reach the download bar through sink.
 */
package app.download;

import android.app.DownloadManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.DownloadListener;

import app.cache.BackgroundTask;
import app.filechooser.ActivityCallbacks;
import app.filechooser.DownloadInfo;
import app.ui.DownloadBar;
import app.update.FunctionAdapter;

import com.dorviria.classeh.MainActivity;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The page's downloads (MainActivity's WebView DownloadListener): the server is asked what the
 * file is (BackgroundTask 17, off the main thread), its name is guessed
 * (DownloadHelper.guessFileName), DownloadManager gets it with the page's cookies and user agent,
 * and its state is followed every 500 ms and shown in the download bar; a finished file goes to
 * the activity (BackgroundTask 18). A url already being downloaded is not started again.
 */
public final class DownloadController implements DownloadListener {
    public final MainActivity activity;
    public final DownloadHelper helper;
    public final FileTypeSniffer loader;
    public final ActivityCallbacks callbacks;
    public final DownloadRegistry registry;
    public final DownloadEventSink sink;
    public final Handler handler;
    public final Executor executor;

    public DownloadController(MainActivity activity, DownloadBar bar) {
        this.activity = activity;
        this.helper = new DownloadHelper(activity);
        this.loader = new FileTypeSniffer(activity.shell.userAgent);
        this.callbacks = new ActivityCallbacks(activity);
        this.registry = new DownloadRegistry();
        this.sink = new DownloadEventSink(bar);
        // This handler runs on the main looper, so the DownloadManager enqueue, the status polling
        // and the bar updates all happen on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        // A single thread, so server lookups run one after another and never on the main thread.
        this.executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // -1 marks the url as being prepared until DownloadManager gives it an id.
        if (this.registry.pendingDownloads.putIfAbsent(url, -1L) != null) {
            return;
        }
        // BackgroundTask 17 runs on the executor and later calls enqueue, through ActionLambda 4
        // or ResultLambda 6.
        this.executor.execute(new BackgroundTask(17, this, new DownloadRequest(url, userAgent, contentDisposition, mimetype, contentLength)));
    }

    /**
     * After the server was asked (ActionLambda 4 with server null when it told nothing, ResultLambda
     * 6 with its answer): on the main thread, the page's type wins when it names a real one, then
     * the server's, and the page's Content-Disposition, unless blank, wins over the server's.
     */
    public final void enqueue(DownloadRequest request, DownloadRequest server) {
        // enqueue is reached from the executor thread, so start is run through FunctionAdapter 7
        // with the main handler.
        new FunctionAdapter(7, this.handler).invoke((Function0<Unit>) () -> {
            start(request, server);
            return Unit.INSTANCE;
        });
    }

    private void start(DownloadRequest request, DownloadRequest server) {
        String type = FileTypeSniffer.usableType(request.mimeType);
        if (type == null && server != null) {
            type = FileTypeSniffer.usableType(server.mimeType);
        }
        // If usableType rejects both the page's and the server's type, the page's raw type is
        // kept, even when it is null.
        if (type == null) {
            type = request.mimeType;
        }
        String disposition = request.contentDisposition;
        // The WebView hands an empty string when the response had none.
        if ((disposition == null || disposition.trim().isEmpty()) && server != null) {
            disposition = server.contentDisposition;
        }
        // The page's length is used when positive, then the server's, else -1 for unknown; for
        // example, page 0 and server 2048 give 2048.
        long size = request.contentLength > 0L ? request.contentLength : server != null ? server.contentLength : -1L;
        // The name comes from the url, the chosen disposition and the chosen type, so the server's
        // disposition counts only when the page gave none.
        String name = DownloadHelper.Companion.guessFileName(request.source, disposition, type);
        long id;
        try {
            // From API 29 the shared Downloads folder needs no storage permission.
            id = this.helper.enqueueDownload(request.source, name, type, request.userAgent, Build.VERSION.SDK_INT >= 29);
        } catch (RuntimeException e) {
            Log.w("Downloads", "DownloadManager refused " + name, e);
            // The registry and bar updates run at once with the url, and the failure is reported
            // with id -1 because DownloadManager gave no id.
            new app.update.BackgroundTask(5, this.registry, request.source).invoke();
            new app.update.BackgroundTask(4, this.sink, new DownloadEvent(-1L, name, DownloadManager.STATUS_FAILED, size)).invoke();
            return;
        }
        // The real id replaces the -1 placeholder, so the url stays blocked from a second start
        // while it downloads.
        this.registry.pendingDownloads.put(request.source, id);
        new app.update.BackgroundTask(4, this.sink, new DownloadEvent(id, name, DownloadManager.STATUS_PENDING, size)).invoke();
        // The first status check comes 500 ms later; each check that finds the download still
        // running schedules the next one.
        this.handler.postDelayed(() -> watch(request.source, id, name, size), 500L);
    }

    /** One look at the download's status (FunctionAdapter 6); again in 500 ms while it runs. */
    private void watch(String url, long id, String name, long size) {
        // The status is a boxed Integer, so a missing status can be told apart from a real one.
        Integer status = (Integer) new FunctionAdapter(6, this.helper).invoke(id);
        if (status != null && status == DownloadManager.STATUS_SUCCESSFUL) {
            // Removing the url lets the same file be downloaded again, and the success event
            // reaches the bar before the file is handed on.
            this.registry.pendingDownloads.remove(url);
            this.sink.dispatch(new DownloadEvent(id, name, DownloadManager.STATUS_SUCCESSFUL, size));
            // When info is null, BackgroundTask 18 receives a null file name.
            DownloadInfo info = this.helper.getDownloadInfo(id);
            // This is posted rather than run now, so the hand-off to the activity happens after
            // this check returns.
            this.handler.post(new BackgroundTask(18, this, info != null ? info.fileName : null));
            return;
        }
        // A record that disappeared counts as failed.
        if (status == null || status == DownloadManager.STATUS_FAILED) {
            this.registry.pendingDownloads.remove(url);
            this.sink.dispatch(new DownloadEvent(id, name, DownloadManager.STATUS_FAILED, size));
            return;
        }
        // Pending, running and paused statuses are passed to the bar as they are, and polling goes
        // on; a paused download keeps being checked every 500 ms.
        this.sink.dispatch(new DownloadEvent(id, name, status, size));
        this.handler.postDelayed(() -> watch(url, id, name, size), 500L);
    }
}
