/*
 * Follows size changes of the default display (id 0) for a running ScreenEncoder. Each change runs
 * the encoder's resize task at once and schedules it twice more. Added and removed displays are
 * ignored.
 */
package app.screen;

import android.hardware.display.DisplayManager;

public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    public final ScreenEncoder encoder;

    public DisplayChangeListener(ScreenEncoder encoder) {
        this.encoder = encoder;
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayAdded(int displayId) {
    }

    // On a change of the default display, re-checks the size now and again after 300 ms and 1200 ms.
    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayChanged(int displayId) {
        // After stop the listener is unregistered, but events already queued can still arrive, so
        // the stopped flag keeps them from touching a torn-down encoder.
        if (displayId != 0 || this.encoder.stopped) {
            return;
        }
        ScreenEncoder screenEncoder = this.encoder;
        // Pending runs from an earlier event are dropped first, so a burst of change events leaves
        // a single run now and one pair of delayed runs.
        screenEncoder.handler.removeCallbacks(screenEncoder.resizeTask);
        this.encoder.resizeTask.run();
        ScreenEncoder screenEncoder2 = this.encoder;
        screenEncoder2.handler.postDelayed(screenEncoder2.resizeTask, 300L);
        ScreenEncoder screenEncoder3 = this.encoder;
        screenEncoder3.handler.postDelayed(screenEncoder3.resizeTask, 1200L);
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayRemoved(int displayId) {
    }
}
