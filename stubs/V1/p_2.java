// Stand-in for kotlin.jvm.functions.Function2 under its shrunk name: g() is invoke().
package V1;

public interface p_2 extends kotlin.jvm.functions.Function2 {
    Object g(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return g(first, second);
    }
}
