// Stand-in for kotlin.Result's exceptionOrNull.
package H1;

import kotlin.Result;

public final class i {
    private i() {
    }

    public static Throwable a(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
