package app.config2;

import okhttp3.Call;

import V1.l_2;

import kotlin.Unit;

public final class CloseOnError implements l_2 {
    public final Call closeable;

    public CloseOnError(Call closeable) {
        this.closeable = closeable;
    }

    @Override
    public final Object i(Object obj) {
        // The argument is ignored; the wrapped handle is always closed.
        closeable.cancel();
        return Unit.INSTANCE;
    }
}
