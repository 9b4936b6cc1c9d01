package app.crash;

/**
 * what to do with a queued report after an upload attempt
 */

public enum UploadOutcome {
    /**
     * sendReports switches on ordinal, so reordering these constants changes behavior.
     */
    SENT,
    DROP,
    LATER;
}
