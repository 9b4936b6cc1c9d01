// Stand-in for kotlin.Result's exceptionOrNull.
package H1;

public final class i {
    private i() {
    }

    public static Throwable a(Object result) {
        return result instanceof h_2 ? ((h_2) result).a : null;
    }
}
