/*
 * Passes whatever it receives straight to the sink's send. The kind is stored but does not change
 * what invoke does, so fixes and errors travel the same path.
 */
package app.connectivity;

import app.result.ResultSink;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands a location request's outcome to its ResultSink: kind 0 a fix, kind 1 an error.
 */
public final class SinkCallback implements Function1 {

    public final ResultSink sink;

    public final int kind;

    public SinkCallback(ResultSink sink, int kind) {
        this.sink = sink;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        this.sink.send(value);
        return Unit.INSTANCE;
    }
}
