/*
 * Runnable that performs one small deferred step chosen by taskType, reading its two inputs from
 * first and second and casting them to the types that branch expects. Cases 0 to 22 each handle
 * one job, such as WebView fullscreen probing, permission requests, crash report upload and save,
 * push and token work, and screen-share messaging. Every other taskType, including the 23 set by
 * the frame constructor, falls into the default branch, which sends a video frame. Two convenience
 * constructors fix the type and argument order for the crash uploader and for frame sending. The
 * fields are final and set once, so the caller must pair each taskType with arguments of the
 * matching types, or run() throws ClassCastException.
 */
package app.cache;

import app.actions.ActionLambda;
import app.callbacks.ResultLambda;
import app.config.PermissionResultHandler;
import app.crash.CrashReporter;
import app.download.DownloadController;
import app.download.DownloadRequest;
import app.filechooser.ActivityCallbacks;
import app.filechooser.EvaluateScriptCallback;
import app.filechooser.WebViewController;
import app.flags.FeatureFlags;
import app.runtime.ChooserRequest;
import app.runtime.IntentHandler;
import app.runtime.TokenFetcher;
import app.screen.ScreenShareSession;
import app.screen.StreamUtils;
import app.system.LocationForwarder;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.media.projection.MediaProjection;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Consumer;

import c.y_2;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dorviria.classeh.MainActivity;
import com.dorviria.classeh.crash.CrashReport;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

// Runs one of several queued actions, selected by taskType, on its two arguments.
public final class BackgroundTask implements Runnable {

    /**
     * Branch selector for run(); values 0 to 22 pick a case and anything else reaches the
     * frame-sending default.
     */
    public final int taskType;

    /**
     * First argument of the selected branch; its expected type depends on taskType, e.g. a Context
     * for 0 and 15 or a WebViewController for 1 and 2.
     */
    public final Object first;

    /**
     * Second argument; for 15 it is the crash report directory, for the default branch the frame
     * bytes.
     */
    public final Object second;

    public BackgroundTask(int taskType, Object first, Object second) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
    }

    /**
     * Swaps the argument order: the Context becomes first and the directory second, which is the
     * layout case 15 casts to.
     */
    public BackgroundTask(File crashDir, Context ctx) {
        this(15, ctx, crashDir);
    }

    /**
     * osPort is not stored; only the session and frame reach the default branch through type 23.
     */
    public BackgroundTask(ScreenShareSession session, stream.FrameSink osPort, byte[] frame) {
        this(23, session, frame);
    }

    @Override
    public final void run() {
        switch (taskType) {
            // Context must be non-null; Intrinsics.checkNotNull throws NullPointerException before
            // any push processing if it is null.
            case 0: {
                Context context = (Context) this.first;
                String data = (String) this.second;
                Intrinsics.checkNotNull(context);
                PushNotifier.process(context, data);
                break;
            }
            case 1: {
                WebViewController controller = (WebViewController) this.first;
                FrameLayout container = (FrameLayout) this.second;
                // Uptime taken just before the script is evaluated, handed to the callback
                // together with the controller and container.
                long generation = SystemClock.uptimeMillis();
                // Does nothing when the controller's custom view is no longer this container, so a
                // probe scheduled for an earlier fullscreen view is dropped. Otherwise the script
                // follows the fullscreen element through up to four nested iframes; a cross-origin
                // frame throws on contentDocument, which is caught and ends in ''. A video with a
                // decoded size of 1920 by 1080 answers '1920x1080'.
                if (controller.customView != container) {
                    break;
                }
                // Reports the fullscreen video's size, or whether it is still pending or loading.
                controller.webView.evaluateJavascript(
                        "(function () {\n"
                                + "  var e = document.fullscreenElement || document.webkitFullscreenElement;\n"
                                + "  if (!e) return 'pending';\n"
                                + "  for (var i = 0; e && e.tagName === 'IFRAME' && i < 4; i++) {\n"
                                + "    var d = null;\n"
                                + "    try { d = e.contentDocument; } catch (_) {}\n"
                                + "    e = d && (d.fullscreenElement || d.webkitFullscreenElement);\n"
                                + "  }\n"
                                + "  if (!e) return '';\n"
                                + "  var v = e.tagName === 'VIDEO' ? e : e.querySelector('video');\n"
                                + "  if (!v) return '';\n"
                                + "  if (v.videoWidth > 0 && v.videoHeight > 0) return v.videoWidth + 'x' + v.videoHeight;\n"
                                + "  return v.error || v.networkState === 3 ? '' : 'loading';\n"
                                + "})()",
                        new EvaluateScriptCallback(controller, container, generation));
                break;
            }
            case 2: {
                WebViewController controller = (WebViewController) this.first;
                PermissionRequest request = (PermissionRequest) this.second;
                MainActivity activity = controller.host;
                // Translates WebView resource names into Android runtime permissions:
                // AUDIO_CAPTURE adds RECORD_AUDIO and VIDEO_CAPTURE adds CAMERA, in that order. A
                // request for both yields [RECORD_AUDIO, CAMERA]; a request for neither yields an
                // empty array, which is still passed to the requester.
                List permissions = CollectionsKt.createListBuilder(10);
                String[] captures = request.getResources();
                Intrinsics.checkNotNullExpressionValue(captures, "getResources(...)");
                if (ArraysKt.contains(captures,
                        "android.webkit.resource.AUDIO_CAPTURE")) {
                    permissions.add("android.permission.RECORD_AUDIO");
                }
                String[] value = request.getResources();
                Intrinsics.checkNotNullExpressionValue(value, "getResources(...)");
                if (ArraysKt.contains(value,
                        "android.webkit.resource.VIDEO_CAPTURE")) {
                    permissions.add("android.permission.CAMERA");
                }
                List androidPermissions = CollectionsKt.build(permissions);
                ChooserRequest requester = activity.permissions;
                // activity.permissions must be assigned before a WebView permission request
                // arrives; if it is still null this throws UninitializedPropertyAccessException.
                if (requester == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("permissions");
                    throw null;
                }
                String[] strArray = (String[]) androidPermissions.toArray(new String[0]);
                // The result handler is given the original PermissionRequest and the activity
                // along with the copied permission array.
                requester.request(Arrays.copyOf(strArray, strArray.length),
                        new PermissionResultHandler(0, request, activity));
                break;
            }
            case 3: {
                Ref.BooleanRef flag = (Ref.BooleanRef) this.first;
                WebView targetView = (WebView) this.second;
                // The shared flag makes destruction happen once: the first task with this
                // BooleanRef sets it and destroys the WebView, later ones see true and skip.
                if (!flag.element) {
                    flag.element = true;
                    targetView.destroy();
                }
                break;
            }
            case 4: {
                W0.p_2 holder = (W0.p_2) this.first;
                i1.a_2 provider = (i1.a_2) this.second;
                // Throws unless holder.b still holds the initial static W0.p_2.d, so a second
                // provide on the same holder fails instead of replacing the provider.
                if (holder.b != W0.p_2.d) {
                    throw new IllegalStateException(
                            "provide() can be called only once.");
                }
                C.a_2 waiters;
                // Under the holder's lock the previous holder.a is taken and cleared and the
                // provider stored, so code synchronizing on the same holder sees the swap as one
                // step.
                synchronized (holder) {
                    waiters = holder.a;
                    holder.a = null;
                    holder.b = provider;
                }
                // getClass() here makes a null holder.a throw NullPointerException.
                waiters.getClass();
                break;
            }
            case 5: {
                W0.o_2 list = (W0.o_2) this.first;
                i1.a_2 provider = (i1.a_2) this.second;
                // While list.b is null the provider is queued unresolved in list.a; once list.b
                // exists, provider.get() is called at once, inside the lock, and its value added
                // there.
                synchronized (list) {
                    if (list.b == null) {
                        list.a.add(provider);
                    } else {
                        list.b.add(provider.get());
                    }
                }
                break;
            }
            case 6: {
                X0.a_2 config = (X0.a_2) this.first;
                Runnable task = (Runnable) this.second;
                // Thread priority and the optional StrictMode policy are applied to the current
                // thread before the task runs, so the task executes under them; a null policy
                // keeps the thread's existing one. Neither is restored afterwards.
                android.os.Process.setThreadPriority(config.c);
                StrictMode.ThreadPolicy policy = config.d;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                task.run();
                break;
            }
            case 7: {
                Callable callable = (Callable) this.first;
                q1.c_2 completer = (q1.c_2) this.second;
                // A null result is stored as the static q.h_2.h rather than null, and q.h_2.c runs
                // only when q.h_2.g.d(future, null, value) returns true. Any Exception from the
                // callable goes to completer.n; Errors are not caught.
                try {
                    Object result = callable.call();
                    X0.i future = (X0.i) completer.c;
                    Object value = result == null ? q.h_2.h : result;
                    if (q.h_2.g.d(future, null, value)) {
                        q.h_2.c(future);
                    }
                } catch (Exception ex) {
                    completer.n(ex);
                }
                break;
            }
            case 8: {
                h.i owner = (h.i) this.first;
                y_2 callback = (y_2) this.second;
                owner.b.a(new c.e_2(callback, owner));
                break;
            }
            case 9: {
                h.m_2 runner = (h.m_2) this.first;
                Runnable task = (Runnable) this.second;
                // runner.getClass() throws NullPointerException on a null runner before the task
                // starts; the finally block calls runner.a() whether the task returns or throws,
                // and the task's exception still propagates.
                runner.getClass();
                try {
                    task.run();
                } finally {
                    runner.a();
                }
                break;
            }
            case 10: {
                IntentHandler handler = (IntentHandler) this.first;
                Intent intent = (Intent) this.second;
                handler.handle(intent);
                break;
            }
            case 11: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.first;
                S0.i taskSource = (S0.i) this.second;
                // The value from firebaseMessaging.a() is handed to taskSource.a(...); an
                // Exception instead goes to taskSource.a.j, so failures are reported through the
                // task source rather than thrown from run().
                try {
                    taskSource.a(firebaseMessaging.a());
                } catch (Exception e) {
                    taskSource.a.j(e);
                }
                break;
            }
            case 12: {
                TokenFetcher tokenFetcher = (TokenFetcher) this.first;
                S0.i taskSource = (S0.i) this.second;
                // Same pattern as case 11 with the token fetcher: a value or an Exception is
                // forwarded instead of thrown.
                try {
                    taskSource.a(tokenFetcher.fetch());
                } catch (Exception e) {
                    taskSource.a.j(e);
                }
                break;
            }
            case 13: {
                JobInfoSchedulerService service = (JobInfoSchedulerService) this.first;
                JobParameters params = (JobParameters) this.second;
                // false tells JobScheduler the job is complete and should not be rescheduled.
                service.jobFinished(params, false);
                break;
            }
            case 14: {
                ResourcesCompat.FontCallback loader = (ResourcesCompat.FontCallback) this.first;
                Typeface typeface = (Typeface) this.second;
                loader.onFontRetrieved(typeface);
                break;
            }
            case 15: {
                File reportsDir = (File) this.second;
                Context ctx = (Context) this.first;
                AtomicBoolean isRunning = CrashReporter.threadStarted;
                // Waits one second, then sends the reports in the directory. Any Throwable,
                // including an interruption of the sleep, is logged rather than thrown, and
                // threadStarted is cleared in finally so it resets even on failure.
                try {
                    Thread.sleep(1000L);
                    Intrinsics.checkNotNull(ctx);
                    CrashReporter.sendReports(reportsDir, ctx);
                } catch (Throwable ex) {
                    Log.w("CrashReports",
                            "crash reports not sent", ex);
                } finally {
                    isRunning.set(false);
                }
                // getAndSet(false) reads and clears pendingRetry in one step; when it was set
                // during this run, the uploader is started again for it.
                if (CrashReporter.pendingRetry.getAndSet(
                        false)) {
                    Intrinsics.checkNotNull(ctx);
                    CrashReporter.startUploader(ctx);
                }
                break;
            }
            case 16: {
                File reportsDir = (File) this.first;
                CrashReport record = (CrashReport) this.second;
                Object result;
                // Any Throwable from saveReport, errors included, is captured as a Kotlin Result
                // failure instead of propagating; a non-null cause from H1.i.a is logged as a
                // warning.
                try {
                    CrashReporter.saveReport(reportsDir, record);
                    result = Unit.INSTANCE;
                } catch (Throwable ex) {
                    result = ResultKt.createFailure(ex);
                }
                Throwable cause = H1.i.a(result);
                if (cause != null) {
                    Log.w("CrashReports",
                            "renderer crash not saved", cause);
                }
                break;
            }
            case 17: {
                DownloadController controller = (DownloadController) this.first;
                DownloadRequest entry = (DownloadRequest) this.second;
                // Starts loading entry.source; the two lambdas, built with kinds 4 and 6, both
                // receive the controller and the same entry.
                controller.loader.load(
                        entry.source,
                        new ActionLambda(4, controller, entry),
                        new ResultLambda(6, controller, entry));
                break;
            }
            case 18: {
                DownloadController controller = (DownloadController) this.first;
                String path = (String) this.second;
                ActivityCallbacks callbacks = controller.callbacks;
                String resolved = null;
                // A null path is passed on as null without calling FeatureFlags.resolve; otherwise
                // the resolved string goes to the activity.
                if (path != null) {
                    resolved = FeatureFlags.resolve(path);
                }
                MainActivity activity = callbacks.activity;
                activity.handleResult(resolved);
                break;
            }
            case 19: {
                LocationForwarder forwarder = (LocationForwarder) this.first;
                Location location = (Location) this.second;
                forwarder.accept(location);
                break;
            }
            case 20: {
                Consumer consumer = (Consumer) this.first;
                Location location = (Location) this.second;
                consumer.accept(location);
                break;
            }
            case 21: {
                ScreenShareSession parent = (ScreenShareSession) this.first;
                String raw = (String) this.second;
                try {
                    // Posts the raw string only while a reply port exists; a null port drops it,
                    // and any Throwable from sending is caught and discarded.
                    i0.f_2 replyPort = parent.replyPort;
                    if (replyPort != null) {
                        replyPort.a(raw);
                    }
                } catch (Throwable ex) {
                    ResultKt.createFailure(ex);
                }
                break;
            }
            case 22: {
                ScreenShareSession session = (ScreenShareSession) this.first;
                MediaProjection projection = (MediaProjection) this.second;
                MediaProjection active = session.projection;
                // Compares by identity: the session stops only if this projection is still the
                // active one, so a stop for an earlier projection leaves a newer session running.
                if (active == projection) {
                    session.stopSession(true);
                }
                break;
            }
            default: {
                ScreenShareSession session = (ScreenShareSession) this.first;
                byte[] frame = (byte[]) this.second;
                i0.f_2 replyPort = session.replyPort;
                // Frames are dropped while the reply port or the encoder is missing.
                if (replyPort == null || session.encoder == null) {
                    return;
                }
                try {
                    // With array buffer support the bytes go as a binary payload through the
                    // port's JsReplyProxyBoundaryInterface, and i0.k_2.a.b() must return true or
                    // i0.k_2.a() is thrown; without it the frame is encoded to a string by
                    // StreamUtils.encodeFrame. A Throwable in either path is caught below, so a
                    // failed send loses only this frame.
                    if (session.arrayBufferSupported) {
                        if (!i0.k_2.a.b()) {
                            throw i0.k_2.a();
                        }
                        JsReplyProxyBoundaryInterface proxy = replyPort.a;
                        proxy.postMessageWithPayload(
                                new M2.a_2(new i0.h_2(frame)));
                    } else {
                        String data = StreamUtils.encodeFrame(frame);
                        replyPort.a(data);
                    }
                } catch (Throwable ex) {
                    ResultKt.createFailure(ex);
                }
                break;
            }
        }
    }
}
