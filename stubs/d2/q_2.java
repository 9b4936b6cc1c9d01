package d2;

/** Stand-in for kotlin.text.StringsKt's toIntOrNull. */
public final class q_2 {
    private q_2() {
    }

    public static Integer V(String text) {
        return kotlin.text.StringsKt.toIntOrNull(text);
    }
}
