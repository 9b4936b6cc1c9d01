/*
 * Reacts to one evaluateJavascript answer for a fullscreen container. Each waiting answer
 * schedules a fresh BackgroundTask 1 for the same controller and container. The check therefore
 * repeats until a size arrives, the answer holds no size, or the container is gone.
 */
package app.filechooser;

import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import app.cache.BackgroundTask;

import kotlin.text.MatchResult;

/**
 * The answer of BackgroundTask case 1's script about the fullscreen video: "pending" or "loading"
 * asks again after LoadStateHints' delay, a "WxH" size turns the screen to the video's
 * orientation, and '' (no readable video) leaves it as it is. Answers for a fullscreen view that
 * is no longer shown are dropped.
 */
public final class EvaluateScriptCallback implements ValueCallback<String> {
    public final WebViewController controller;
    public final FrameLayout container;
    /** The uptime at which the script was sent. */
    public final long generation;

    public EvaluateScriptCallback(WebViewController controller, FrameLayout container, long generation) {
        this.controller = controller;
        this.container = container;
        this.generation = generation;
    }

    @Override
    public void onReceiveValue(String value) {
        // This is an identity check. hideCustomView clears customView and a new fullscreen view
        // replaces it, so late answers for this container stop here and the polling ends.
        if (controller.customView != container) {
            return;
        }
        Long delay = LoadStateHints.getDelayForState(value);
        if (delay != null) {
            controller.host.handler.postDelayed(new BackgroundTask(1, controller, container), delay);
            return;
        }
        String size = LoadStateHints.stripQuotes(value);
        // find searches anywhere in the text rather than requiring a full match. A value that
        // strips to null is ignored.
        MatchResult match = size != null ? LoadStateHints.DIMENSIONS_PATTERN.find(size, 0) : null;
        if (match == null) {
            return;
        }
        int width = Integer.parseInt((String) match.getGroupValues().get(1));
        int height = Integer.parseInt((String) match.getGroupValues().get(2));
        Log.i("Fullscreen", "video " + width + "x" + height + " (answered in "
                + (SystemClock.uptimeMillis() - generation) + " ms)");
        // A square video, e.g. 720x720, keeps the current orientation, while 1920x1080 turns the
        // screen to landscape.
        if (width > height) {
            controller.host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (height > width) {
            controller.host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }
}
