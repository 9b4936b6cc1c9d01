// The orderings of queued crash reports (compareBy/compareByDescending).
package app.crash;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Any kind other than 1 orders reports oldest first.
 */
public final class ReportComparator implements Comparator<PendingReport> {
    /** 1: upload order, newest report first. 2: eviction order, oldest report first. */
    public final int kind;

    public ReportComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(PendingReport a, PendingReport b) {
        Long first = a.report.occurredAtMs;
        Long second = b.report.occurredAtMs;
        // compareValues sorts a null occurredAtMs before any time, so reports with no time come
        // last in kind 1 and first in kind 2.
        return kind == 1 ? ComparisonsKt.compareValues(second, first) : ComparisonsKt.compareValues(first, second);
    }
}
