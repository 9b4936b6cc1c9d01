/*
 * Acts as a Kotlin function reference whose menuKind picks the action invoke() performs on the
 * bound receiver. Kinds 0 to 7 act on an UpdateDownloader, a Dismissable or a MainActivity: hiding
 * the update view, dismissing, checking connectivity, opening a store page for the package
 * PackageLookup finds, reading the current URL or page title, and arming the exit guard before
 * exiting; any other value sends the task to the background. invoke() returns the title or URL for
 * kinds 6 and 5 and Unit for the rest.
 */
package app.update;

import app.filechooser.ExternalLinkHandler;
import app.filechooser.PackageLookup;
import app.network.ConnectivityChecker;
import app.ui.Dismissable;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.dorviria.classeh.MainActivity;
import com.dorviria.classeh.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MenuActionTask extends FunctionReferenceImpl implements Function0 {
    /**
     * Chosen at construction and read on every invoke; the receiver must have the type its kind
     * casts to.
     */
    public final int menuKind;

    public MenuActionTask(final int n, final Object o, final Class clazz, final String s, final String s2, final int n2, final int n3, final int menuKind) {
        // The first six arguments go to FunctionReferenceImpl, which keeps the second as the
        // receiver read in invoke; n3 is not stored.
        super(n, o, clazz, s, s2, n2);
        this.menuKind = menuKind;
    }

    @Override
    public final Object invoke() {
        final int n = this.menuKind;
        final Unit instance = Unit.INSTANCE;
        final Object receiver = this.receiver;
        switch (n) {
            default: {
                final Activity activity = (MainActivity)receiver;
                // moveTaskToBack returns false when the task could not be moved; finishAffinity
                // then finishes this activity and those below it in the task with the same
                // affinity.
                if (!activity.moveTaskToBack(true)) {
                    activity.finishAffinity();
                }
                return instance;
            }
            case 7: {
                final MainActivity mainActivity = (MainActivity)receiver;
                // The guard is set before exit() runs, so exit() sees it armed.
                mainActivity.exitGuard.armed = true;
                mainActivity.exit();
                return instance;
            }
            case 6: {
                final MainActivity mainActivity2 = (MainActivity)receiver;
                return mainActivity2.getPageTitle();
            }
            case 5: {
                final MainActivity mainActivity3 = (MainActivity)receiver;
                return mainActivity3.getCurrentUrl();
            }
            case 4: {
                final MainActivity mainActivity4 = (MainActivity)receiver;
                final PackageInfo find = PackageLookup.find(mainActivity4);
                // The search id is the found package's trimmed name; no package, a null name or a
                // blank one falls back to the fixed WebView package id. For example, " a.b.c "
                // becomes "a.b.c", while "   " becomes the fallback.
                String packageName;
                if (find != null) {
                    packageName = find.packageName;
                }
                else {
                    packageName = null;
                }
                String trim2;
                if (packageName != null) {
                    final String trim = StringsKt.trim((CharSequence) packageName).toString();
                    if (trim != null) {
                        if (trim.length() <= 0) {
                            trim2 = null;
                        }
                        else {
                            trim2 = trim;
                        }
                        if (trim2 == null) {
                            trim2 = "com.google.android.webview";
                        }
                    }
                    else {
                        trim2 = "com.google.android.webview";
                    }
                }
                else {
                    trim2 = "com.google.android.webview";
                }
                final List<String> asList = CollectionsKt.listOf(new String[] { "market://details?id=".concat(trim2), "https://play.google.com/store/apps/details?id=".concat(trim2) });
                if (!asList.isEmpty()) {
                    // try the store links in order until one opens
                    for (final String str : asList) {
                        final ExternalLinkHandler external = mainActivity4.external;
                        if (external == null) {
                            // An uninitialised external handler throws instead of skipping the
                            // links.
                            Intrinsics.throwUninitializedPropertyAccessException("external");
                            throw null;
                        }
                        if (external.open(str)) {
                            return instance;
                        }
                    }
                }
                // Reached only when open returned false for both links.
                mainActivity4.showMessage(R.string.no_store_for_webview);
                return instance;
            }
            case 3: {
                final MainActivity mainActivity5 = (MainActivity)receiver;
                final ConnectivityChecker connectivity = mainActivity5.connectivity;
                if (connectivity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("connectivity");
                    throw null;
                }
                if (!connectivity.isOnline()) {
                    mainActivity5.showMessage(R.string.offline_message);
                }
                else {
                    mainActivity5.onConnected();
                }
                return instance;
            }
            case 2: {
                ((Dismissable)receiver).dismiss();
                return instance;
            }
            case 1: {
                ((Dismissable)receiver).dismiss();
                return instance;
            }
            case 0: {
                ((UpdateDownloader)receiver).hide();
                return instance;
            }
        }
    }
}
