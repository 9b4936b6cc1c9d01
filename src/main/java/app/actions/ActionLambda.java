/*
 * A callback with no arguments whose behaviour is chosen by kind: invoke() casts first and second
 * to the types that kind expects and calls on them. Kind 4 hands the request to
 * DownloadController.enqueue with no server answer, and any other kind throws.
 */
package app.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A function of no arguments (the dialog actions SettingsClickListener runs, and the download
 * callbacks of BackgroundTask case 17); kind picks what a() does with first and second. Each kind
 * is written with the code that creates it: kind 4 (first DownloadController, second
 * DownloadRequest) with DownloadController.
 */
public final class ActionLambda implements Function0 {

    public final int kind;

    public final Object first;

    public final Object second;

    public ActionLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 4:
                // The server told nothing of the download: it goes ahead on the page's word.
                ((app.download.DownloadController) this.first).enqueue((app.download.DownloadRequest) this.second, null);
                return Unit.INSTANCE;
            default:
                // This is reached only by a kind that has no case above; the message names that
                // kind so its creator can be found.
                throw new IllegalArgumentException("no action of kind " + this.kind);
        }
    }
}
