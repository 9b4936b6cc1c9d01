/*
 * Removes cache folders left by earlier file-chooser runs, in two steps. The constructor renames
 * each earlier "picked-<n>" folder to "picked-old-<n>" and sets enabled when any old folder
 * exists. clean() later deletes those folders and clears the flag.
 */
package app.common;

import android.content.Context;

import app.filechooser.CacheFileFilter;
import app.filechooser.ChooserUtils;

import java.io.File;

/**
 * Removes the file chooser's copies (folders "picked-&lt;n&gt;" in the cache) left by earlier runs.
 * Made at start, it marks them old by renaming them "picked-old-&lt;n&gt;", which is quick; clean()
 * deletes the old ones later. Copies made in this run (numbered above ChooserUtils.runStart) are
 * never touched.
 */
public final class FileChooserCleaner {

    public final File cacheDir;

    /** True while old copies wait to be deleted. */
    public boolean enabled;

    public FileChooserCleaner(Context context) {
        this.cacheDir = context.getCacheDir();
        File[] dirs = this.cacheDir.listFiles(new CacheFileFilter(1));
        if (dirs != null) {
            for (File dir : dirs) {
                String name = dir.getName();
                // The picked-old- test stops renamed folders from being renamed again. For
                // example, picked-42 with runStart 100 becomes picked-old-42.
                if (name.startsWith("picked-") && !name.startsWith("picked-old-") && madeBefore(name)) {
                    dir.renameTo(new File(this.cacheDir, "picked-old-" + name.substring("picked-".length())));
                }
            }
        }
        File[] old = this.cacheDir.listFiles(new CacheFileFilter(0));
        this.enabled = old != null && old.length > 0;
    }

    /** True for a folder "picked-&lt;n&gt;" numbered before this run began (see ChooserUtils.sequence). */
    private static boolean madeBefore(String name) {
        try {
            return Long.parseLong(name.substring("picked-".length())) <= ChooserUtils.runStart;
        } catch (NumberFormatException e) {
            // A suffix that is not a number cannot be one of this run's folders, so it counts as
            // old.
            return true;
        }
    }

    /** Deletes the old copies; after that there is nothing left to clean. */
    public final void clean() {
        File[] old = this.cacheDir.listFiles(new CacheFileFilter(0));
        if (old != null) {
            for (File dir : old) {
                // File.delete removes only an empty folder, so the folder's files are deleted
                // first.
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
                dir.delete();
            }
        }
        this.enabled = false;
    }
}
