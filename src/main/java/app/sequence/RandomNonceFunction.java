/*
 * Function1 that returns a random int for any non-null argument and otherwise ignores the
 * argument.
 */
package app.sequence;

import java.util.concurrent.ThreadLocalRandom;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;

public final class RandomNonceFunction extends Lambda implements Function1 {
    public RandomNonceFunction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        Random.Default.getClass();
        // nextInt(2147418112) gives 0 to 2147418111, and adding 65536 shifts the range to 65536 to
        // 2147483647, so the sum cannot overflow.
        return ThreadLocalRandom.current().nextInt(2147418112) + 65536;
    }
}
