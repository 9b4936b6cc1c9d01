/*
 * A Runnable run on a ScreenEncoder's handler thread that does one of three jobs, chosen by
 * action. Action 0 tears the encoder down, action 1 asks the codec for a sync frame, and any other
 * value checks the screen size and restarts the codec when the scaled size changed.
 * ScreenEncoder.stop posts action 0, and the resize task is built with action 2. Errors from
 * stopping or releasing objects are caught and dropped, so each step runs even when an earlier one
 * fails.
 */
package app.screen;

import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.os.Bundle;
import android.view.Surface;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;

public final class EncoderTask implements Runnable {
    public final int action;
    public final ScreenEncoder screen;

    public EncoderTask(ScreenEncoder screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScreenEncoder screenEncoder;
        switch (this.action) {
            case 0:
                // Releases the virtual display and the codec, then ends the encoder thread.
                ScreenEncoder encoder = this.screen;
                try {
                    VirtualDisplay virtualDisplay = encoder.virtualDisplay;
                    if (virtualDisplay != null) {
                        virtualDisplay.release();
                    }
                } catch (Throwable t) {
                    ResultKt.createFailure(t);
                }
                // Cleared whether or not release succeeded, so a second teardown does not release
                // it again.
                encoder.virtualDisplay = null;
                MediaCodec mediaCodec = encoder.codec;
                if (mediaCodec != null) {
                    // The field is cleared before stopping, so callbacks that the old codec still
                    // delivers fail EncoderCallback's codec check.
                    encoder.codec = null;
                    try {
                        mediaCodec.stop();
                    } catch (Throwable t2) {
                        ResultKt.createFailure(t2);
                    }
                    try {
                        mediaCodec.release();
                    } catch (Throwable t3) {
                        ResultKt.createFailure(t3);
                    }
                }
                // quitSafely lets messages already due run, then ends the looper. Work posted
                // afterwards never runs.
                encoder.thread.quitSafely();
                return;
            case 1:
                // Asks the codec for a sync frame.
                ScreenEncoder encoder2 = this.screen;
                try {
                    MediaCodec mediaCodec2 = encoder2.codec;
                    if (mediaCodec2 != null) {
                        Bundle bundle = new Bundle();
                        // The value of the sync-request parameter is not used; setting the key is
                        // what asks for the key frame.
                        bundle.putInt("request-sync", 0);
                        mediaCodec2.setParameters(bundle);
                        return;
                    }
                    return;
                } catch (Throwable t4) {
                    ResultKt.createFailure(t4);
                    return;
                }
            default:
                // Restarts the codec at a new size when the screen size changed.
                ScreenEncoder encoder3 = this.screen;
                if (encoder3.stopped) {
                    return;
                }
                Object result = null;
                try {
                    // A failing screenSize leaves result null, because createFailure returns a
                    // Result.Failure, so the task returns and nothing changes.
                    result = encoder3.screenSize();
                } catch (Throwable t5) {
                    Object failure = ResultKt.createFailure(t5);
                    if (!(failure instanceof Result.Failure)) {
                        result = failure;
                    }
                }
                Pair screenSize = (Pair) result;
                if (screenSize == null) {
                    return;
                }
                int width = ((Number) screenSize.getFirst()).intValue();
                int height = ((Number) screenSize.getSecond()).intValue();
                int maxWidth = encoder3.maxWidth;
                int maxHeight = encoder3.maxHeight;
                if (width <= 0 || height <= 0) {
                    throw new IllegalArgumentException("no screen size");
                }
                // A limit of zero or less means no limit on that side.
                if (maxWidth <= 0) {
                    maxWidth = width;
                }
                if (maxHeight <= 0) {
                    maxHeight = height;
                }
                // The scale never goes above 1, so the screen is only shrunk. For example, a
                // 1080x2400 screen with limits 720x1280 gives min(0.667, 0.533) = 0.533 and a size
                // of 576x1280.
                double scale = Math.min(1.0d, Math.min((double) maxWidth / width, (double) maxHeight / height));
                int scaledWidth = StreamUtils.scaleDimension(scale, width);
                int scaledHeight = StreamUtils.scaleDimension(scale, height);
                Pair sizePair = new Pair(Integer.valueOf(scaledWidth), Integer.valueOf(scaledHeight));
                // Events that leave the scaled size the same, such as changes that do not affect
                // the size, keep the running codec.
                if (sizePair.equals(encoder3.size)) {
                    return;
                }
                try {
                    MediaCodec mediaCodec3 = encoder3.codec;
                    if (mediaCodec3 != null) {
                        // The old codec is detached before it is stopped, so its late callbacks
                        // are ignored.
                        encoder3.codec = null;
                        try {
                            mediaCodec3.stop();
                        } catch (Throwable t6) {
                            ResultKt.createFailure(t6);
                        }
                        try {
                            mediaCodec3.release();
                        } catch (Throwable t7) {
                            ResultKt.createFailure(t7);
                        }
                    }
                    // The new size is stored before the codec starts, so the config callback
                    // reports the new dimensions.
                    encoder3.size = sizePair;
                    Surface surface = encoder3.startCodec(sizePair);
                    VirtualDisplay virtualDisplay2 = encoder3.virtualDisplay;
                    if (virtualDisplay2 != null) {
                        screenEncoder = encoder3;
                        // The virtual display is resized to the new size and then pointed at the
                        // new codec's input surface. The old surface belonged to the released
                        // codec.
                        virtualDisplay2.resize(scaledWidth, scaledHeight, screenEncoder.activity.getResources().getDisplayMetrics().densityDpi);
                    } else {
                        screenEncoder = encoder3;
                    }
                    VirtualDisplay virtualDisplay3 = screenEncoder.virtualDisplay;
                    if (virtualDisplay3 != null) {
                        virtualDisplay3.setSurface(surface);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // Any failure while restarting stops the whole encoder through fail, which
                    // reports the error to the session.
                    encoder3.fail(e);
                    return;
                }
        }
    }
}
