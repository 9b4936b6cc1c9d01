// Stand-in for Kotlin's kotlin.jvm.internal.Ref.ObjectRef: an object captured by a lambda.
package W1;

public final class o_2 {
    public Object b;
}
