package app.crash;

import com.dorviria.classeh.crash.CrashReport;

import java.io.File;

/**
 * a report that is queued on disk waiting to be sent
 * [attempts] counts the failed deliveries so far
 * after a few the report is abandoned
 */

public final class PendingReport {
    public final File file;
    public final CrashReport report;
    /**
     * Read from the first line of the file; loadReports deletes the report once this reaches 5.
     */
    public final int attempts;

    public PendingReport(File file, CrashReport report, int attempts) {
        this.file = file;
        this.report = report;
        this.attempts = attempts;
    }
}
