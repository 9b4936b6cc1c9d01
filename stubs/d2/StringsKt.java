// Stand-in for kotlin.text.StringsKt's split(vararg delimiters).
package d2;

import java.util.List;

public final class StringsKt {
    private StringsKt() {
    }

    public static List r0(CharSequence text, char[] delimiters) {
        return kotlin.text.StringsKt.split(text, delimiters, false, 0);
    }
}
