// Stand-in for kotlin.io.FilesKt under its shrunk name: whole-file text in UTF-8.
package S1;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class j_2 {
    private j_2() {
    }

    /** readText */
    public static String C(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    /** writeText */
    public static void D(File file, String text) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }
}
