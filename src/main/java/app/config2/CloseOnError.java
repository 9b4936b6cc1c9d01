package app.config2;

import B2.j_2;

import V1.l_2;

import kotlin.Unit;

public final class CloseOnError implements l_2 {
    public final j_2 closeable;

    public CloseOnError(j_2 closeable) {
        this.closeable = closeable;
    }

    @Override
    public final Object i(Object obj) {
        // The argument is ignored; the wrapped handle is always closed.
        closeable.d();
        return Unit.INSTANCE;
    }
}
