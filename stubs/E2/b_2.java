// Stand-in for the hash and concatenation helpers Kotlin's compiler emits for data classes.
package E2;

public final class b_2 {
    private b_2() {
    }

    /** (hash + text's hash, 0 for null) * multiplier */
    public static int a(int hash, String text, int multiplier) {
        return (hash + (text == null ? 0 : text.hashCode())) * multiplier;
    }

    public static String f(String first, String second) {
        return first + second;
    }
}
