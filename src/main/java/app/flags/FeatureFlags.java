/*
 * Turns a download's path or uri into the bare, percent-decoded file name after its last slash.
 */
package app.flags;

import android.net.Uri;

/**
 * Resolves what the download code hands to the activity.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    /**
     * The file name a saved download's path or local uri ends in, decoded: ".../Saved/my%20notes.pdf"
     * gives "my notes.pdf"; a path without a slash is its own name.
     */
    public static String resolve(String path) {
        // A trailing slash yields an empty name.
        return Uri.decode(path.substring(path.lastIndexOf('/') + 1));
    }
}
