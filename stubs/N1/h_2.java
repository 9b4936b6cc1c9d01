// Stand-in for Kotlin's kotlin.coroutines.jvm.internal.SuspendLambda (a ContinuationImpl, here N1.c_2): l() is create(value, completion), n() invokeSuspend.
package N1;

import kotlin.coroutines.Continuation;

public abstract class h_2 extends c_2 implements L1.d_2 {
    /** arity is the lambda's parameter count, which nothing here reads. */
    public h_2(int arity, L1.d_2 completion) {
        super(completion);
    }

    public abstract L1.d_2 l(L1.d_2 completion, Object value);

    /** Used when Kotlin starts the lambda as a coroutine (g2.v_2.i). */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return l((L1.d_2) completion, value);
    }
}
