// Stand-in for a Kotlin one-argument function type under a shrunk name: i() is invoke().
package I1;

import kotlin.jvm.functions.Function1;

public interface a_2 extends Function1 {
}
