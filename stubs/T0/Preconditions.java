// Stand-in for the ISO control-character test (Kotlin's Char.isISOControl) under a shrunk package.
package T0;

public final class Preconditions {
    private Preconditions() {
    }

    public static boolean isControl(char c) {
        return Character.isISOControl(c);
    }
}
