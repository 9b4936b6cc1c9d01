/*
 * One coroutine body class serves five suspend lambdas, chosen by kind, and captured holds each
 * lambda's captured value. invoke calls l to make a fresh instance of the same kind, with the
 * first argument stored in receiver, and then runs its body n with Unit. Kind 0 asks a url for its
 * ETag or Last-Modified header. Kind 1 compares a K.L state with the captured one, and kind 2
 * checks whether wanted keys are missing from the receiver's a() map. Kind 3 passes the receiver
 * to a captured function, and kind 4 acts on a captured androidx.lifecycle.p_2.
 */
package app.filechooser;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Suspend lambdas sharing one class; {@code kind} selects the body.
 */
public final class SuspendAction extends N1.h_2 implements Function2 {
    /**
     * Set by l to invoke's first argument before n runs; n reads it for kinds 1 to 4.
     */
    public Object receiver;
    public final int kind;
    public final Object captured;

    /**
     * The 2 passed to the parent matches the two arguments that invoke takes.
     */
    public SuspendAction(Object captured, L1.d_2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0:
                {
                    g2.t_2 scope = (g2.t_2) first;
                    // Kinds 0 to 2 return whatever n returns, while kinds 3 and 4 below return
                    // Unit after running n.
                    return ((SuspendAction) l((L1.d_2) second, scope)).n(Unit.INSTANCE);
                }
            case 1:
                {
                    K.L state = (K.L) first;
                    return ((SuspendAction) l((L1.d_2) second, state)).n(Unit.INSTANCE);
                }
            case 2:
                {
                    P.b_2 preferences = (P.b_2) first;
                    return ((SuspendAction) l((L1.d_2) second, preferences)).n(Unit.INSTANCE);
                }
            case 3:
                {
                    P.b_2 preferences = (P.b_2) first;
                    SuspendAction action = (SuspendAction) l((L1.d_2) second, preferences);
                    Unit unit = Unit.INSTANCE;
                    action.n(unit);
                    return unit;
                }
            default:
                {
                    g2.t_2 scope = (g2.t_2) first;
                    SuspendAction action = (SuspendAction) l((L1.d_2) second, scope);
                    Unit unit = Unit.INSTANCE;
                    action.n(unit);
                    return unit;
                }
        }
    }

    @Override
    public final L1.d_2 l(L1.d_2 continuation, Object value) {
        switch (kind) {
            case 0:
                {
                    // Each call returns a new instance with the same captured value and kind, so
                    // separate invocations never share one receiver.
                    SuspendAction action = new SuspendAction((String) captured, continuation, 0);
                    action.receiver = value;
                    return action;
                }
            case 1:
                {
                    SuspendAction action = new SuspendAction((K.L) captured, continuation, 1);
                    action.receiver = value;
                    return action;
                }
            case 2:
                {
                    SuspendAction action = new SuspendAction((Set) captured, continuation, 2);
                    action.receiver = value;
                    return action;
                }
            case 3:
                {
                    SuspendAction action = new SuspendAction((Function1) captured, continuation, 3);
                    action.receiver = value;
                    return action;
                }
            default:
                {
                    SuspendAction action = new SuspendAction((androidx.lifecycle.p_2) captured, continuation, 4);
                    action.receiver = value;
                    return action;
                }
        }
    }

    @Override
    public final Object n(Object result) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object captured = this.captured;
        switch (kind) {
            case 0:
                {
                    // HEAD request for the url; yields its ETag, else its Last-Modified, or null
                    ResultKt.throwOnFailure(result);
                    String url = (String) captured;
                    Object value;
                    try {
                        // The shared client from HttpClientHolder is built on its first use, and
                        // execute blocks the calling thread until the response arrives.
                        OkHttpClient client = (OkHttpClient) HttpClientHolder.client.getValue();
                        Request.Builder builder = new Request.Builder();
                        builder.url(url);
                        builder.method("HEAD", null);
                        Request request = builder.build();
                        Response response = client.newCall(request).execute();
                        try {
                            int code = response.code();
                            // Only 2xx answers give a header: ETag is preferred and Last-Modified
                            // is the fallback, e.g. a 200 with only Last-Modified yields that
                            // header's text, while a 304 or a 404 yields null.
                            if (200 <= code && code < 300) {
                                value = response.header("ETag");
                                if (value == null) {
                                    value = response.header("Last-Modified");
                                }
                            } else {
                                value = null;
                            }
                        } catch (Throwable t) {
                            // On an error while the headers are read, the response and the error
                            // go to M2.b_2.h before the rethrow, and the outer catch turns the
                            // error into null.
                            M2.b_2.h(response, t);
                            throw t;
                        }
                        // Closed once the header has been read.
                        response.close();
                    } catch (Throwable t) {
                        // A thrown error is stored in value through ResultKt.createFailure. A value
                        // of type Result.Failure is then returned as null.
                        value = ResultKt.createFailure(t);
                    }
                    return !(value instanceof Result.Failure) ? value : null;
                }
            case 1:
                {
                    ResultKt.throwOnFailure(result);
                    K.L state = (K.L) this.receiver;
                    // True only when the receiver is a K.c_2 whose a is at most the captured
                    // state's a, e.g. 3 against 5 gives true and 6 against 5 gives false.
                    return state instanceof K.c_2 && state.a <= ((K.L) captured).a;
                }
            case 2:
                {
                    // true when one of the wanted keys is not stored yet
                    ResultKt.throwOnFailure(result);
                    Iterable keys = (Iterable) ((P.b_2) this.receiver).a().keySet();
                    // Sized from the key collection, so the list of names needs no regrowth.
                    ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(keys, 10));
                    for (P.d_2 key : (Iterable<P.d_2>) keys) {
                        names.add(key.a);
                    }
                    Set wanted = (Set) captured;
                    // When captured is the O.k_2.a set, the result is true without checking any
                    // name; otherwise an empty wanted set gives false.
                    if (wanted != O.k_2.a) {
                        for (Object name : wanted) {
                            // For example, stored names [a, b] with wanted {a, c} return true when
                            // c is reached.
                            if (!names.contains((String) name)) {
                                return true;
                            }
                        }
                        return false;
                    }
                    return true;
                }
            case 3:
                {
                    ResultKt.throwOnFailure(result);
                    P.b_2 preferences = (P.b_2) this.receiver;
                    ((Function1) captured).invoke(preferences);
                    return unit;
                }
            default:
                {
                    ResultKt.throwOnFailure(result);
                    g2.t_2 scope = (g2.t_2) this.receiver;
                    androidx.lifecycle.p_2 lifecycleScope = (androidx.lifecycle.p_2) captured;
                    androidx.lifecycle.w_2 lifecycle = lifecycleScope.b;
                    // When the lifecycle's state d is at or past INITIALIZED, the captured object
                    // is passed to lifecycle.a; otherwise g2.v_2.a is called with the scope's b()
                    // and null.
                    if (lifecycle.d.compareTo(androidx.lifecycle.o_2.INITIALIZED) >= 0) {
                        lifecycle.a(lifecycleScope);
                    } else {
                        g2.v_2.a(scope.b(), null);
                    }
                    return unit;
                }
        }
    }
}
