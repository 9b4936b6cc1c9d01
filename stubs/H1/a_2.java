// Stand-in for Kotlin's kotlin.ResultKt: creates and unwraps failed results.
package H1;

public final class a_2 {
    private a_2() {
    }

    /** createFailure */
    public static Object b(Throwable exception) {
        return new Failure(exception);
    }

    /** throwOnFailure */
    public static void d(Object result) {
        if (result instanceof h_2) {
            throw a_2.<RuntimeException>rethrow(((h_2) result).a);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
