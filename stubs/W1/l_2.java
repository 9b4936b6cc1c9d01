// Stand-in for Kotlin's kotlin.jvm.internal.Ref.BooleanRef: a boolean captured by a lambda.
package W1;

public final class l_2 {
    public boolean b;
}
