// Stand-in for Kotlin's kotlin.jvm.internal.FunctionReferenceImpl; c is the bound receiver.
package W1;

public class f_2 extends kotlin.jvm.internal.FunctionReference {
    public final Object c;

    public f_2(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused) {
        super(arity, receiver, owner, name, signature, flags);
        this.c = receiver;
    }
}
