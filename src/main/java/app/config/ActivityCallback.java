/*
 * Routes one-argument callbacks into MainActivity, choosing the action by the id fixed at
 * construction and returning Unit when it succeeds. The argument type depends on id: Boolean for 0
 * and 1, a Kotlin block for 2, a script string for 3 and an Integer otherwise. A caller passing
 * another type gets a ClassCastException.
 */
package app.config;

import app.filechooser.WebViewController;
import app.offer.UpdateOffer;

import com.dorviria.classeh.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Колбэки MainActivity с одним аргументом; ветка выбирается по id.
public final class ActivityCallback implements Function1 {
    /**
     * Selects the branch in invoke; every value above 3 falls to the progress branch.
     */
    public final int id;
    public final MainActivity activity;

    public ActivityCallback(int id, MainActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p0) {
        int i = this.id;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                ((Boolean) p0).booleanValue();
                this.activity.refreshUi();
                return unit;
            case 1:
                // True routes the volume keys to stream 0, the voice-call stream; false passes
                // Integer.MIN_VALUE, the AudioManager value that restores the default choice.
                this.activity.setVolumeControlStream(((Boolean) p0).booleanValue() ? 0 : Integer.MIN_VALUE);
                return unit;
            case 2:
                Function0 block = (Function0) p0;
                Intrinsics.checkNotNullParameter(block, "block");
                WebViewController webViewController = this.activity.shell;
                if (webViewController != null) {
                    // Posting through the WebView queues the block on the thread that owns the
                    // view instead of running it on the caller's thread.
                    webViewController.webView.post(new ActionRunnable(block, 0));
                    return unit;
                }
                // Reached when shell is read before it is set; the Kotlin helper always throws, so
                // the throw null after it never runs.
                Intrinsics.throwUninitializedPropertyAccessException("shell");
                throw null;
            case 3:
                String script = (String) p0;
                Intrinsics.checkNotNullParameter(script, "script");
                WebViewController webViewController2 = this.activity.shell;
                if (webViewController2 != null) {
                    webViewController2.webView.evaluateJavascript(script, null);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("shell");
                throw null;
            default:
                int intValue = ((Integer) p0).intValue();
                UpdateOffer updateOffer = this.activity.updateOffer;
                if (updateOffer != null) {
                    UpdateOffer.setProgress(updateOffer, intValue);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("updateOffer");
                throw null;
        }
    }
}
