// Stand-in for kotlinx.serialization.json.internal.StringOpsKt: a() is printQuoted, a/b the ESCAPE_STRINGS/ESCAPE_MARKERS tables.
package app.json.reader;

import kotlinx.serialization.json.internal.StringOpsKt;

public final class w_2 {
    public static final String[] a = StringOpsKt.getESCAPE_STRINGS();
    public static final byte[] b = StringOpsKt.getESCAPE_MARKERS();

    private w_2() {
    }

    public static void a(StringBuilder builder, String value) {
        StringOpsKt.printQuoted(builder, value);
    }
}
