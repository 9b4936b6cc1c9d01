/*
 * Decides which picked files need copying and makes the copies. isOwnFile separates the app's own
 * FileProvider uris, which pass through unchanged, from other apps' uris. copyToCache streams
 * those into a fresh cache folder, under the name that displayName picks. The only shared state is
 * the atomic sequence counter, which several copy threads may increment at once.
 */
package app.filechooser;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Helpers of the file chooser: which picked files are the app's own, and copying the others into
 * the cache, each into its own folder "picked-&lt;n&gt;" under its display name (FileChooserCleaner
 * removes those folders in a later run).
 */
public abstract class ChooserUtils {

    /** When this run began; folders of this run are numbered above it. */
    public static final long runStart = System.currentTimeMillis();

    /** Numbers the copy folders; it starts from the clock so a new run does not reuse a folder. */
    public static final AtomicLong sequence = new AtomicLong(runStart);

    /** True for a uri of the app's own FileProvider (e.g. a photo just taken with the camera). */
    public static boolean isOwnFile(Context context, Uri uri) {
        // The check matches on the authority alone. Any other scheme, including file:, counts as
        // foreign and is copied.
        return "content".equals(uri.getScheme())
                && (context.getPackageName() + ".fileprovider").equals(uri.getAuthority());
    }

    /** A file uri of the copy, or null when the file cannot be read or written. */
    public static Uri copyToCache(Context context, Uri uri) {
        // incrementAndGet gives each call a new number, starting at runStart + 1. Two copies
        // therefore never share a folder, even when their display names are equal.
        File dir = new File(context.getCacheDir(), "picked-" + sequence.incrementAndGet());
        File copy = new File(dir, displayName(context, uri));
        try {
            // The result of mkdirs is not checked. If the folder is missing, the FileOutputStream
            // below throws and the catch returns null.
            dir.mkdirs();
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                    OutputStream out = new FileOutputStream(copy)) {
                // openInputStream may return null, which is turned into an IOException so that the
                // same cleanup runs.
                if (in == null) {
                    throw new IOException("no stream for " + uri.getAuthority());
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // The page gets a file: uri of the app's own copy, not the other app's provider uri.
            return Uri.fromFile(copy);
        } catch (IOException | SecurityException e) {
            // Only the authority is logged, not the full uri.
            Log.w("FileChooser", "picked file not copied: authority=" + uri.getAuthority(), e);
            // The file goes first because File.delete removes a folder only once it is empty.
            copy.delete();
            dir.delete();
            return null;
        }
    }

    /**
     * The name the providing app gives the file, else the uri's last segment; a name that could
     * leave the folder becomes "file".
     */
    public static String displayName(Context context, Uri uri) {
        String name = null;
        // Only the display-name column is asked for. A failed query or an empty or null answer
        // falls through to the uri's last path segment.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            // Not every provider answers queries; the uri's last segment stands in.
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // Exactly "." or ".." is refused, since either name would point at the folder itself or at
        // its parent.
        if (name == null || name.isEmpty() || name.equals(".") || name.equals("..")) {
            return "file";
        }
        // Slashes become '_'. For example, "a/b.pdf" is saved as "a_b.pdf" inside its folder.
        return name.replace('/', '_');
    }
}
