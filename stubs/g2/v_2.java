// Stand-in for kotlinx.coroutines' BuildersKt/JobKt under a shrunk name, without kotlinx-coroutines: i() is launch$default, a() cancel(context, cause).
package g2;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.coroutines.ContinuationKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public final class v_2 {
    private v_2() {
    }

    /**
     * Starts block on scope at once on the calling thread (as the main-thread lifecycle scope
     * does), through Kotlin's own coroutine start. No dispatcher is used: the block runs until it
     * first suspends, and it goes on on whichever thread resumes it. context and mask are the
     * launch defaults and are not read. Returns the coroutine's job.
     */
    public static Job i(t_2 scope, L1.i context, Function2 block, int mask) {
        Job job = new Job();
        ContinuationKt.startCoroutine(block, scope, job);
        return job;
    }

    /** The stand-in contexts hold no job (i() runs its block at once), so there is nothing to cancel. */
    public static void a(L1.i context, CancellationException cause) {
    }

    /** A launched coroutine's job, which is also its completion. */
    public static final class Job implements L1.d_2 {
        @Override
        public CoroutineContext getContext() {
            // The launched block sees an empty context, not the scope's context joined with the
            // given one as kotlinx's launch gives it.
            return EmptyCoroutineContext.INSTANCE;
        }

        /** A failure is thrown on, as a launched coroutine's uncaught failure would be. */
        @Override
        public void resumeWith(Object result) {
            ResultKt.throwOnFailure(result);
        }
    }
}
