// Stand-in for kotlin.jvm.functions.Function1 under its shrunk name: i() is invoke().
package V1;

public interface l_2 extends kotlin.jvm.functions.Function1 {
    Object i(Object value);

    @Override
    default Object invoke(Object value) {
        return i(value);
    }
}
