// Stand-in for the string concatenation helpers Kotlin's compiler emits, under a shrunk package.
package E2;

public final class Strings {
    private Strings() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    /** The prefix followed by the number, e.g. "HTTP 500". */
    public static String describe(int number, String prefix) {
        return prefix + number;
    }
}
