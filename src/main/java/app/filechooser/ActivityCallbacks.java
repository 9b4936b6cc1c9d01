/*
 * Only holds the MainActivity it is given in a final field, with no logic of its own.
 */
package app.filechooser;

import com.dorviria.classeh.MainActivity;

/** The activity that a controller reports its results to (DownloadController.callbacks). */
public final class ActivityCallbacks {
    public final MainActivity activity;

    public ActivityCallbacks(MainActivity activity) {
        this.activity = activity;
    }
}
