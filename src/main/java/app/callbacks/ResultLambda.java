package app.callbacks;

import app.download.DownloadController;
import app.download.DownloadRequest;

import kotlin.Unit;

/**
 * A function of one argument (the result of a load); kind picks what i() does with first and
 * second. Kind 6: first a DownloadController, second the DownloadRequest, the argument what the
 * server said of it (BackgroundTask 17).
 */
public final class ResultLambda implements V1.l_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ResultLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object i(Object value) {
        switch (this.kind) {
            case 6:
                ((DownloadController) this.first).enqueue((DownloadRequest) this.second, (DownloadRequest) value);
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("no result callback of kind " + this.kind);
        }
    }
}
