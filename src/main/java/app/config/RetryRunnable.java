/*
 * Runs the next retry for a navigation generation, passing attempt plus one, so a chain started at
 * attempt 0 calls retry with 1, 2 and onward.
 */
package app.config;

import com.dorviria.classeh.MainActivity;

// Запускает следующую попытку загрузки для вкладки.
public final class RetryRunnable implements Runnable {
    public final MainActivity activity;
    public final int tabId;
    public final int attempt;

    public RetryRunnable(int tabId, int attempt, MainActivity activity) {
        this.activity = activity;
        this.tabId = tabId;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        int next = attempt + 1;
        activity.retry(tabId, next);
    }
}
