// Stand-in for kotlinx.serialization.internal.LongSerializer under its shrunk name: H_2.a is LongSerializer.a.
package t2;

public final class H_2 extends LongSerializer {
    H_2() {
        super(kotlinx.serialization.internal.LongSerializer.INSTANCE);
    }
}
