// Stand-in for kotlinx.serialization.internal.StringSerializer under its shrunk name: Z_2.a is StringSerializer.a.
package t2;

public final class Z_2 extends StringSerializer {
    Z_2() {
        super(kotlinx.serialization.internal.StringSerializer.INSTANCE);
    }
}
