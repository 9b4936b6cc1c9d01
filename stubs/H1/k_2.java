// Stand-in for Kotlin's SynchronizedLazyImpl: hands on to kotlin.LazyKt.lazy.
package H1;

public final class k_2 implements kotlin.Lazy {
    private final kotlin.Lazy lazy;

    public k_2(V1.a_2 initializer) {
        this.lazy = kotlin.LazyKt.lazy(initializer);
    }

    @Override
    public Object getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }
}
