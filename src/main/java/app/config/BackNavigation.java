/*
 * Handles one Boolean outcome for a navigation generation held in tabId, dropping it once
 * navState.generation has moved on. True marks navigation ready, shows content and resets tabs.
 * False steps the WebView back if it can; otherwise it moves the task to the background, or
 * finishes the task's activities when that move fails.
 */
package app.config;

import app.filechooser.ActionModeCallback;
import app.filechooser.WebViewController;

import com.dorviria.classeh.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Кнопка «назад»: показать контент, иначе шаг назад в WebView или уход в фон.
public final class BackNavigation implements Function1 {
    public final int tabId;
    public final MainActivity activity;

    public BackNavigation(int tabId, MainActivity activity) {
        this.tabId = tabId;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p0) {
        boolean dispatchPlaceholderId = ((Boolean) p0).booleanValue();
        MainActivity mainActivity = this.activity;
        ActionModeCallback actionModeCallback = mainActivity.navState;
        int i = actionModeCallback.generation;
        int i2 = this.tabId;
        // A mismatch means a newer navigation started after this callback was made, so acting on
        // it would disturb the current page.
        if (i2 == i) {
            if (dispatchPlaceholderId) {
                actionModeCallback.ready = true;
                mainActivity.showContent();
                MainActivity.resetTabs(mainActivity);
            } else {
                WebViewController webViewController = mainActivity.shell;
                if (webViewController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shell");
                    throw null;
                }
                if (webViewController.webView.canGoBack()) {
                    WebViewController webViewController2 = mainActivity.shell;
                    if (webViewController2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("shell");
                        throw null;
                    }
                    webViewController2.webView.goBack();
                } else if (!mainActivity.moveTaskToBack(true)) {
                    mainActivity.finishAffinity();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
