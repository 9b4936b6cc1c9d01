/*
 * A callback with one argument, dispatched on kind. Kind 6 casts first and second and passes the
 * argument, the server's answer as a DownloadRequest, to DownloadController.enqueue. Any other
 * kind throws.
 */
package app.callbacks;

import app.download.DownloadController;
import app.download.DownloadRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A function of one argument (the result of a load); kind picks what invoke() does with first and
 * second. Kind 6: first a DownloadController, second the DownloadRequest, the argument what the
 * server said of it (BackgroundTask 17).
 */
public final class ResultLambda implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ResultLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 6:
                ((DownloadController) this.first).enqueue((DownloadRequest) this.second, (DownloadRequest) value);
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("no result callback of kind " + this.kind);
        }
    }
}
