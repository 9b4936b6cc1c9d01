package app.connectivity;

import app.result.ResultSink;

import kotlin.Unit;

/**
 * Hands a location request's outcome to its ResultSink: kind 0 a fix, kind 1 an error.
 */
public final class SinkCallback implements V1.l_2 {

    public final ResultSink sink;

    public final int kind;

    public SinkCallback(ResultSink sink, int kind) {
        this.sink = sink;
        this.kind = kind;
    }

    @Override
    public final Object i(Object value) {
        this.sink.send(value);
        return Unit.INSTANCE;
    }
}
