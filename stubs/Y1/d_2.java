// Stand-in for kotlin.random.Random's default source under its shrunk name.
package Y1;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/** b is Kotlin's Random.Default, c.a() the platform generator it draws from. */
public final class d_2 {
    public static final kotlin.random.Random.Default b = kotlin.random.Random.Default;
    public static final d_2 c = new d_2();

    private d_2() {
    }

    public Random a() {
        return ThreadLocalRandom.current();
    }
}
