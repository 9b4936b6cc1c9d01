/*
 * Keeps a queue of crash reports as JSON files in the app's crash-reports folder and uploads them.
 * install records device details and registers CrashHandler, which calls saveReport on the
 * crashing thread. startUploader runs a daemon thread with a BackgroundTask given the folder and
 * context, and sendReports posts up to three reports to the URL from the cached config. Each file
 * holds an attempt-count line followed by the report JSON; writeReport writes this layout and
 * readReport parses it. All file changes happen under the shared lock, and loadReports prunes
 * stale, broken and over-tried files on every scan.
 */
package app.crash;

import app.cache.BackgroundTask;
import app.cache.ProviderFactory;

import app.config.DeviceId;

import app.config2.ConfigCache;

import app.filechooser.ExternalLinkKt;

import F2.SystemBarsController;

import android.content.Context;
import android.os.Build;

import com.dorviria.classeh.App;
import com.dorviria.classeh.config.AppConfig;
import com.dorviria.classeh.config.AppControls;
import com.dorviria.classeh.crash.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import okhttp3.MediaType;

import x2.n_2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * stores crash reports on disk and uploads them to the configured endpoint
 * keeps at most ten reports on disk
 * reports more than fourteen days away from now are not worth sending
 */
public final class CrashReporter {
    /**
     * Null until install runs; CrashHandler and startUploader do nothing while it is unset.
     */
    public static volatile File reportDir;
    /**
     * Set by install and needed by CrashHandler to build a report; without it, crashes are not
     * saved.
     */
    public static volatile DeviceInfo deviceInfo;
    /**
     * Guards every listing, read, rewrite and delete of report files, since saves run on crashing
     * threads while uploads run elsewhere.
     */
    public static final Object lock = new Object();
    /**
     * True while a sendReports run is uploading; a second run then skips sending, and
     * startUploader starts no thread.
     */
    public static final AtomicBoolean sending = new AtomicBoolean(false);
    /**
     * Set by the first startUploader call that creates a thread; while it stays set, later calls
     * only record a retry.
     */
    public static final AtomicBoolean threadStarted = new AtomicBoolean(false);
    /**
     * Records that an upload was requested after the uploader thread had already been started.
     */
    public static final AtomicBoolean pendingRetry = new AtomicBoolean(false);
    public static final Lazy limiter =
            LazyKt.lazy(new ProviderFactory(10));

    static {
        // reads the media type pattern before the JSON media type is built
        Pattern mediaTypePattern = n_2.c;
    }

    public static final MediaType jsonMediaType = MediaType.get("application/json; charset=utf-8");

    /**
     * sets up crash reporting
     */
    public static void install(App app) {
        Context appContext = app.getApplicationContext();
        // Reports live in app-private storage under files/crash-reports; saveReport creates the
        // folder when it first writes.
        reportDir = new File(appContext.getFilesDir(), "crash-reports");
        String packageName = appContext.getPackageName();
        int versionCode = SystemBarsController.versionCodeOf(appContext);
        String string = SystemBarsController.packageInfoOf(appContext).versionName;
        int i = Build.VERSION.SDK_INT;
        String str = Build.VERSION.RELEASE;
        // Missing Build strings become empty because DeviceInfo calls equals and hashCode on them
        // directly; versionName may stay null.
        if (str == null) {
            str = "";
        }
        String str2 = Build.MANUFACTURER;
        if (str2 == null) {
            str2 = "";
        }
        String str3 = Build.MODEL;
        if (str3 == null) {
            str3 = "";
        }
        // Filled before the handler is registered, so a crash right after registration can already
        // be saved.
        deviceInfo = new DeviceInfo(packageName, versionCode, string, i, str, str2, str3);
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // A repeated install keeps the existing handler; wrapping it again would save every crash
        // twice and add its count twice.
        if (defaultHandler instanceof CrashHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(defaultHandler));
    }

    /**
     * deletes expired, broken or exhausted reports and returns the rest sorted
     */
    public static List<PendingReport> loadReports(File reportDir, long referenceMs) {
        File[] files;
        synchronized (lock) {
            files = reportDir.listFiles();
            PendingReport pendingReport = null;
            // listFiles gives null when the folder does not exist yet, for example before the
            // first crash.
            if (files == null) {
                return EmptyList.INSTANCE;
            }
            List arrayList = new ArrayList();
            for (File file : files) {
                String name = file.getName();
                // Only .json files are parsed; anything else, such as a leftover .tmp file, stays
                // null and is deleted below.
                if (StringsKt.endsWith(name, ".json", false)) {
                    pendingReport = readReport(file);
                }
                // Broken files and reports that already failed five deliveries are removed.
                if (pendingReport == null || pendingReport.attempts >= 5) {
                    file.delete();
                    pendingReport = null;
                } else {
                    long j = pendingReport.report.occurredAtMs;
                    // Keeps reports within fourteen days either side of referenceMs: with a
                    // reference at day 100, an occurredAtMs from day 86 to day 114 survives.
                    if (referenceMs - TimeUnit.DAYS.toMillis(14) > j || j > (referenceMs + TimeUnit.DAYS.toMillis(14))) {
                        file.delete();
                        pendingReport = null;
                    }
                }
                if (pendingReport != null) {
                    arrayList.add(pendingReport);
                    pendingReport = null;
                }
            }
            // ReportComparator(1) decides which reports sendReports handles first.
            return CollectionsKt.sortedWith(arrayList, new ReportComparator(1));
        }
    }

    /**
     * reads one report file or null when the file is missing or broken
     */
    public static PendingReport readReport(File file) {
        if (file.isFile()) {
            Object text;
            try {
                // Read errors become a Result.Failure and then null, so an unreadable file counts
                // as broken instead of throwing.
                text = FilesKt.readText(file, Charsets.UTF_8);
            } catch (Throwable th) {
                text = ResultKt.createFailure(th);
            }
            if (text instanceof Result.Failure) {
                text = null;
            }
            String content = (String) text;
            if (content != null) {
                // The first line is the attempt count: "2\n{...}" gives attempts 2 and the JSON
                // after the newline, while a non-numeric first line yields null.
                Integer intOrNull = StringsKt.toIntOrNull(StringsKt.substringBefore(content, '\n', content));
                if (intOrNull != null) {
                    int intValue = intOrNull;
                    String substringAfter = StringsKt.substringAfter(content, '\n', content);
                    Object result;
                    try {
                        // JSON that does not decode into a CrashReport also gives null, which
                        // makes loadReports delete the file.
                        result = CrashReport.json.decodeFromString(CrashReport.Companion.serializer(), substringAfter);
                    } catch (Throwable th2) {
                        result = ResultKt.createFailure(th2);
                    }
                    if (result instanceof Result.Failure) {
                        result = null;
                    }
                    CrashReport crashReport = (CrashReport) result;
                    if (crashReport != null) {
                        return new PendingReport(file, crashReport, intValue);
                    }
                    return null;
                }
                return null;
            }
            return null;
        }
        return null;
    }

    /**
     * sends up to three queued reports to the endpoint from the cached config
     * a retryable failure keeps the report on disk with its attempt counter raised and ends the run
     */
    public static void sendReports(File reportDir, Context context) {
        String endpoint = null;
        // The config is read only when some report survives pruning, and this first scan already
        // deletes stale files.
        if (!loadReports(reportDir, System.currentTimeMillis()).isEmpty()) {
            AppConfig config = new ConfigCache(context).getConfig();
            if (config != null) {
                AppControls controls = config.appControls;
                JsonElement crashReports = controls != null ? controls.crashReports : null;
                JsonObject settings = crashReports instanceof JsonObject ? (JsonObject) crashReports : null;
                JsonElement urlElement = settings != null ? settings.get("url") : null;
                JsonPrimitive urlValue = urlElement instanceof JsonPrimitive ? (JsonPrimitive) urlElement : null;
                // The endpoint comes from appControls.crashReports.url in the cached config. It
                // must be a JSON string that, after trimming, has the https scheme and is accepted
                // by ExternalLinkKt.parse; otherwise nothing is sent.
                if (urlValue != null && urlValue.isString()) {
                    String content = urlValue.getContent();
                    if (content != null) {
                        String trim = StringsKt.trim(content).toString();
                        if (trim != null && Intrinsics.areEqual(ExternalLinkKt.scheme(trim), "https") && ExternalLinkKt.parse(trim) != null) {
                            endpoint = trim;
                        }
                    }
                }
            }
        }
        // Only the caller that flips sending from false to true uploads; a concurrent call returns
        // at once.
        if (endpoint != null && sending.compareAndSet(false, true)) {
          // The flag goes back down after the run, so that the next run can send.
          try {
            String appId = DeviceId.instance.getInstallId(context);
            ReportSender sender = new ReportSender(endpoint, appId);
            // The queue is rescanned with the current time and only its first three reports are
            // tried; the rest wait for a later run.
            for (PendingReport pending : CollectionsKt.take(loadReports(reportDir, System.currentTimeMillis()), 3)) {
                int status = ((Number) sender.send(CrashReport.json.encodeToString(CrashReport.Companion.serializer(), pending.report))).intValue();
                // 200 to 299 means SENT; 408, 429, 500 and above, or a negative status means
                // LATER; anything else, such as 404, means DROP.
                UploadOutcome outcome = 200 <= status && status < 300 ? UploadOutcome.SENT
                        : status != 429 && status != 408 && status < 500 && status >= 0 ? UploadOutcome.DROP
                        : UploadOutcome.LATER;
                // Ordinals follow the enum's declaration order: SENT, DROP, LATER.
                switch (outcome.ordinal()) {
                    case 0:
                        // A delivered report and a rejected one are both removed from disk.
                        synchronized (lock) {
                            pending.file.delete();
                        }
                        break;
                    case 1:
                        synchronized (lock) {
                            pending.file.delete();
                        }
                        break;
                    case 2:
                        synchronized (lock) {
                            // Re-reading under lock keeps any count that saveReport merged in
                            // since the scan; attempts 4 becomes 5, and the next loadReports
                            // deletes the report.
                            PendingReport pending2 = readReport(pending.file);
                            if (pending2 != null) {
                                writeReport(pending.file, pending2.report, pending2.attempts + 1);
                            }
                        }
                        // One retryable failure stops the run, and finally still clears sending.
                        return;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
          } finally {
            sending.set(false);
          }
        }
    }

    /**
     * saves a crash report to disk, merges a report with the same signature
     * called on whichever thread the crash happened
     */
    public static void saveReport(File reportDir, CrashReport report) {
        // Holds lock for the whole merge, trim and write, so two threads crashing with the same
        // signature cannot overwrite each other's count.
        synchronized (lock) {
            // The folder may not exist before the first crash.
            reportDir.mkdirs();
            // The signature names the file, so repeats of the same crash merge into one report.
            File file = new File(reportDir, report.signature + ".json");
            PendingReport existing = readReport(file);
            CrashReport candidate = report;
            int attempts = 0;
            if (existing != null) {
                // Counts add up and saturate at 1000: 990 stored plus 20 new gives 1000. The other
                // fields come from the new report.
                int mergedCount = existing.report.count + report.count;
                if (mergedCount > 1000) {
                    mergedCount = 1000;
                }
                candidate = CrashReport.withCount(report, mergedCount);
            }
            if (existing == null) {
                // Only a new signature grows the queue, so trimming happens only then.
                List list = loadReports(reportDir, System.currentTimeMillis());
                if (list.size() >= 10) {
                    List<PendingReport> sorted = CollectionsKt.sortedWith(list, new ReportComparator(2));
                    // Removes size minus nine reports in ReportComparator(2) order, leaving nine
                    // so the write makes ten; with twelve queued, three are deleted.
                    List<PendingReport> old = CollectionsKt.take(sorted, list.size() - 9);
                    for (PendingReport pending : old) {
                        pending.file.delete();
                    }
                }
            }
            if (existing != null) {
                // A merged report keeps its attempt count, while a new one starts at zero.
                attempts = existing.attempts;
            }
            writeReport(file, candidate, attempts);
        }
    }

    /**
     * starts a background thread that uploads the queued reports
     * when one was already started, only marks that a retry is pending
     */
    public static void startUploader(Context context) {
        File reportDir = CrashReporter.reportDir;
        // Nothing starts before install or while a sendReports run is active.
        if (reportDir != null && !sending.get()) {
            Context appContext = context.getApplicationContext();
            // Only the first caller creates the thread; later callers set pendingRetry instead.
            if (!threadStarted.compareAndSet(false, true)) {
                pendingRetry.set(true);
                return;
            }
            Thread thread = new Thread(new BackgroundTask(reportDir, appContext), "CrashReports");
            // A daemon thread does not keep the JVM from exiting.
            thread.setDaemon(true);
            thread.start();
        }
    }

    /**
     * writes the attempt counter and the report with an atomic rename
     */
    public static void writeReport(File file, CrashReport report, int attempts) {
        // The temporary file sits beside the target, so the rename stays within one directory.
        File tmp = new File(file.getParentFile(), file.getName() + ".tmp");
        StringBuilder builder = new StringBuilder();
        // This is the layout readReport expects: attempt count, newline, then the report JSON.
        builder.append(attempts).append('\n');
        builder.append(CrashReport.json.encodeToString(CrashReport.Companion.serializer(), report));
        FilesKt.writeText(tmp, builder.toString(), Charsets.UTF_8);
        // If the rename fails, the target is deleted and the rename retried; both callers here
        // hold lock, so readers in this class never see the file missing in between.
        if (!tmp.renameTo(file)) {
            file.delete();
            tmp.renameTo(file);
        }
    }


}
