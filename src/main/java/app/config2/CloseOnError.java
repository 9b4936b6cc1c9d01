/*
 * Adapts an OkHttp Call into a one-argument function: each invoke cancels that call, ignores its
 * argument and returns Unit.
 */
package app.config2;

import okhttp3.Call;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CloseOnError implements Function1 {
    public final Call closeable;

    public CloseOnError(Call closeable) {
        this.closeable = closeable;
    }

    @Override
    public final Object invoke(Object obj) {
        closeable.cancel();
        return Unit.INSTANCE;
    }
}
