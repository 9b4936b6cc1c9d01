/*
 * Mirrors the default display into an H.264 encoder through a MediaProjection virtual display,
 * with all codec work on its own handler thread. start sizes the output, starts the codec, creates
 * a virtual display that draws into the codec's input surface, and registers a
 * DisplayChangeListener. Encoded output flows through EncoderCallback to the FrameSink, and size
 * changes run resizeTask, which restarts the codec at the new size. stop and fail set the stopped
 * flag and post a teardown job to the same thread. Teardown then releases the display and codec
 * and ends the thread, so the encoder cannot be started again.
 */
package app.screen;

import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.dorviria.classeh.MainActivity;

import java.io.IOException;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import stream.FrameSink;

public final class ScreenEncoder {
    public final MainActivity activity;
    public final EncoderCallback callback;
    /**
     * Current codec or null. Callbacks compare against it to tell a live codec from a replaced
     * one.
     */
    public MediaCodec codec;
    public final DisplayChangeListener displayListener;
    public final DisplayManager displayManager;
    public final int fps;
    public final Handler handler;
    public final int maxHeight;
    public final int maxWidth;
    public final MediaProjection projection;
    public final EncoderTask resizeTask;
    public final FrameSink sink;
    /**
     * Last codec-config buffer. It is reset for each new codec and added in front of key frames.
     */
    public byte[] sps;
    /**
     * The (width, height) being encoded. It starts at (0, 0) and is set by start and by each
     * resize.
     */
    public Pair size;
    /**
     * Volatile because stop and fail may be called off the encoder thread, while callbacks read
     * the flag on it.
     */
    public volatile boolean stopped;
    public final HandlerThread thread;
    public VirtualDisplay virtualDisplay;

    public ScreenEncoder(MainActivity activity, MediaProjection projection, int maxWidth, int maxHeight, int fps, FrameSink sink) {
        Intrinsics.checkNotNullParameter(sink, "sink");
        this.activity = activity;
        this.projection = projection;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.sink = sink;
        // The frame rate is limited to 1..30, so 60 becomes 30 and 0 becomes 1.
        this.fps = RangesKt.coerceIn(fps, 1, 30);
        HandlerThread handlerThread = new HandlerThread("screen-encoder");
        handlerThread.start();
        this.thread = handlerThread;
        // All codec callbacks, display events and encoder tasks run on this one looper, so they
        // never overlap.
        this.handler = new Handler(handlerThread.getLooper());
        this.displayManager = activity.getSystemService(DisplayManager.class);
        Integer zero = 0;
        this.size = new Pair(zero, zero);
        this.callback = new EncoderCallback(this);
        this.displayListener = new DisplayChangeListener(this);
        this.resizeTask = new EncoderTask(this, 2);
    }

    /**
     * Only the first failure is reported. Later ones find stopped already set. The session is told
     * on its main handler by StatusTask action 1, which sends an error message and stops the
     * session.
     */
    public final void fail(Exception e) {
        if (this.stopped) {
            return;
        }
        Log.w("ScreenEncoder", "screen encoder failed", e);
        stop();
        FrameSink frameSink = this.sink;
        ScreenShareSession screenShareSession = frameSink.session;
        screenShareSession.mainHandler.post(new StatusTask(screenShareSession, 1));
    }

    public final MediaFormat createFormat(Pair size, boolean baseline) {
        int width = ((Number) size.getFirst()).intValue();
        int height = ((Number) size.getSecond()).intValue();
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        Intrinsics.checkNotNullExpressionValue(format, "createVideoFormat(...)");
        format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        int rate = this.fps;
        // The bitrate is width × height × fps / 5, limited to 1–8 Mbit/s. For example, 1280x720 at
        // 30 gives 5,529,600; 1920x1080 at 30 gives 12,441,600, which is cut to 8,000,000; and
        // 640x360 at 10 gives 460,800, which is raised to 1,000,000.
        format.setInteger("bitrate", (int) RangesKt.coerceIn((((long) width) * height) * RangesKt.coerceIn(rate, 1, 30) / 5, 1000000L, 8000000L));
        format.setInteger("frame-rate", rate);
        // A key frame is produced at least every 2 seconds.
        format.setInteger("i-frame-interval", 2);
        // The last frame is repeated after 500 ms without new content, so a still screen keeps
        // producing output.
        format.setLong("repeat-previous-frame-after", 500000L);
        format.setInteger("priority", 0);
        // Without the baseline profile the codec chooses its own.
        if (baseline) {
            format.setInteger("profile", MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
        }
        if (Build.VERSION.SDK_INT >= 29) {
            format.setFloat("max-fps-to-encoder", rate);
        }
        return format;
    }

    /**
     * Creates, configures and starts a new encoder at the given size and returns its input
     * surface. The caller must point the virtual display at that surface.
     */
    public final Surface startCodec(Pair size) throws IOException {
        MediaCodec mediaCodec = MediaCodec.createEncoderByType("video/avc");
        Intrinsics.checkNotNullExpressionValue(mediaCodec, "createEncoderByType(...)");
        // Stored at once, so that stop's release job frees it even when configure or start fails.
        this.codec = mediaCodec;
        this.sps = null;
        EncoderCallback encoderCallback = this.callback;
        Handler handler = this.handler;
        mediaCodec.setCallback(encoderCallback, handler);
        try {
            // Baseline is tried first. If configure throws, reset returns the codec to its
            // uninitialized state, the callback is set again, and the codec is configured with the
            // codec's own profile. A second failure propagates to the caller.
            mediaCodec.configure(createFormat(size, true), null, null, 1);
        } catch (RuntimeException e) {
            Log.w("ScreenEncoder", "encoder refused the baseline profile; trying its own", e);
            mediaCodec.reset();
            mediaCodec.setCallback(encoderCallback, handler);
            mediaCodec.configure(createFormat(size, false), null, null, 1);
        }
        // The input surface must be created after configure and before start.
        Surface inputSurface = mediaCodec.createInputSurface();
        Intrinsics.checkNotNullExpressionValue(inputSurface, "createInputSurface(...)");
        mediaCodec.start();
        return inputSurface;
    }

    /**
     * Reads the real pixel size of the default display and falls back to the window manager when
     * that display is missing or reports zero.
     */
    public final Pair screenSize() {
        Display display = this.displayManager.getDisplay(0);
        if (display != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            if (displayMetrics.widthPixels > 0 && displayMetrics.heightPixels > 0) {
                return new Pair(Integer.valueOf(displayMetrics.widthPixels), Integer.valueOf(displayMetrics.heightPixels));
            }
        }
        WindowManager windowManager = this.activity.getSystemService(WindowManager.class);
        // On API 30 and later the maximum window bounds are used. Earlier versions read the real
        // metrics of the default display.
        if (Build.VERSION.SDK_INT >= 30) {
            Rect bounds = windowManager.getMaximumWindowMetrics().getBounds();
            Intrinsics.checkNotNullExpressionValue(bounds, "getBounds(...)");
            return new Pair(Integer.valueOf(bounds.width()), Integer.valueOf(bounds.height()));
        }
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics2);
        return new Pair(Integer.valueOf(displayMetrics2.widthPixels), Integer.valueOf(displayMetrics2.heightPixels));
    }

    /**
     * Uses the same scaling as the resize task. Throws when no screen size is found, and lets
     * codec errors from startCodec propagate.
     */
    public final void start() throws IOException {
        Pair screenSize = screenSize();
        int width = ((Number) screenSize.getFirst()).intValue();
        int height = ((Number) screenSize.getSecond()).intValue();
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("no screen size");
        }
        int maxWidth = this.maxWidth;
        int targetWidth = maxWidth <= 0 ? width : maxWidth;
        int maxHeight = this.maxHeight;
        double scale = Math.min(1.0d, Math.min((double) targetWidth / width, (double) (maxHeight <= 0 ? height : maxHeight) / height));
        Pair sizePair = new Pair(Integer.valueOf(StreamUtils.scaleDimension(scale, width)), Integer.valueOf(StreamUtils.scaleDimension(scale, height)));
        this.size = sizePair;
        Surface surface = startCodec(sizePair);
        // The virtual display is created only after the codec's surface exists, at the scaled size
        // and the activity's density.
        this.virtualDisplay = this.projection.createVirtualDisplay("classeh-screen", ((Number) this.size.getFirst()).intValue(), ((Number) this.size.getSecond()).intValue(), this.activity.getResources().getDisplayMetrics().densityDpi, 16, surface, null, this.handler);
        // The listener is registered last, on the encoder handler, so resize tasks run on the
        // encoder thread.
        this.displayManager.registerDisplayListener(this.displayListener, this.handler);
    }

    /**
     * Can be called any number of times; only the first call does any work.
     */
    public final void stop() {
        if (this.stopped) {
            return;
        }
        this.stopped = true;
        try {
            this.displayManager.unregisterDisplayListener(this.displayListener);
        } catch (Throwable t) {
            ResultKt.createFailure(t);
        }
        // Pending resize runs are dropped so none can restart a codec after teardown.
        this.handler.removeCallbacks(this.resizeTask);
        // Teardown is queued behind work already on the encoder thread, instead of running on the
        // caller's thread.
        this.handler.post(new EncoderTask(this, 0));
    }
}
