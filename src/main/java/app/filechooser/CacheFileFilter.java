/*
 * A FileFilter whose mode picks the test: mode 0 accepts names starting with "picked-old-",
 * case-sensitively, and any other mode accepts directories only.
 */
package app.filechooser;

import java.io.File;
import java.io.FileFilter;

import kotlin.text.StringsKt;

public final class CacheFileFilter implements FileFilter {
    public final int mode;

    public CacheFileFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean accept(File file) {
        switch (mode) {
            case 0:
                // old picked files
                return StringsKt.startsWith(file.getName(), "picked-old-", false);
            // For example, mode 1 rejects a plain file even if it is named "picked-old-x".
            default:
                return file.isDirectory();
        }
    }
}
