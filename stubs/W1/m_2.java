// Stand-in for Kotlin's kotlin.jvm.internal.Ref.IntRef: an int captured by a lambda.
package W1;

public final class m_2 {
    public int b;
}
