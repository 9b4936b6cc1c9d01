/*
 * Chains onto the previously installed default handler. On any uncaught exception it first writes
 * a crash report through CrashReporter, then hands the exception on, or ends the process itself
 * when no earlier handler exists.
 */
package app.crash;

import com.dorviria.classeh.crash.CrashReport;

import java.io.File;

/**
 * saves any uncaught crash into disk, then lets the original default handler finish the process
 */

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread0, Throwable throwable) {
        // Every failure while saving is swallowed so that the crash still reaches the default
        // handler.
        try {
            DeviceInfo info = CrashReporter.deviceInfo;
            File dir = CrashReporter.reportDir;
            // Both stay null until CrashReporter.install has run, and until then no report is
            // written.
            if (info != null && dir != null) {
                CrashReport report = CrashReport.Companion.buildReport(info, thread0.getName(), throwable, System.currentTimeMillis());
                CrashReporter.saveReport(dir, report);
            }
        } catch (Throwable ignored) {
        }
        Thread.UncaughtExceptionHandler def = this.defaultHandler;
        if (def == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
            // Reached only if System.exit returns.
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
        def.uncaughtException(thread0, throwable);
    }
}
