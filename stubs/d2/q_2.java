// Stand-in for kotlin.text.StringsKt's toIntOrNull.
package d2;

public final class q_2 {
    private q_2() {
    }

    public static Integer V(String text) {
        return kotlin.text.StringsKt.toIntOrNull(text);
    }
}
