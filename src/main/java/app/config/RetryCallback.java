/*
 * Receives whether a retried load succeeded for a navigation generation. Success marks navigation
 * ready and shows content; failure schedules the next attempt through RetryRunnable after the
 * delay for this attempt.
 */
package app.config;

import app.filechooser.ActionModeCallback;

import com.dorviria.classeh.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Колбэк результата повторной загрузки после ошибки (запускает следующую попытку).
public final class RetryCallback implements Function1 {
    public final int attempt;
    public final int tabId;
    public final MainActivity activity;

    public RetryCallback(int tabId, int attempt, MainActivity activity) {
        this.tabId = tabId;
        this.activity = activity;
        this.attempt = attempt;
    }

    @Override
    public final Object invoke(Object p0) {
        boolean loaded = ((Boolean) p0).booleanValue();
        MainActivity mainActivity = this.activity;
        ActionModeCallback actionModeCallback = mainActivity.navState;
        int i = actionModeCallback.generation;
        int i2 = this.tabId;
        // tabId is compared with navState.generation, so a retry from an older navigation ends its
        // chain.
        if (i2 == i) {
            if (loaded) {
                actionModeCallback.ready = true;
                mainActivity.showContent();
            } else {
                long[] retryDelays = MainActivity.RETRY_DELAYS;
                int i3 = this.attempt;
                // Attempts 0 to 6 index RETRY_DELAYS, so it needs at least 7 entries; from attempt
                // 7 on, no further retry is posted.
                if (i3 < 7) {
                    mainActivity.handler.postDelayed(new RetryRunnable(i2, i3, mainActivity), retryDelays[i3]);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
