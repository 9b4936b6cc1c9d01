/*
 * Drives a whole screen-sharing session through MainActivity under Robolectric. The page posts
 * JSON on the "__classehScreen" channel, and the test plays the system's consent screen and
 * projection token. It then starts the foreground service the app asks for and feeds the encoder's
 * codec by hand. Replies to the page are read with next(), which keeps the main looper turning,
 * because encoder output reaches the page through it. Each test begins with no service instance
 * and no cached config, so the built-in defaults apply unless a test sets a config.
 */
package app.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.HandlerThread;
import android.view.Surface;

import app.config2.ConfigCache;

import com.dorviria.classeh.MainActivity;
import com.dorviria.classeh.config.AppConfig;
import com.dorviria.classeh.live.LiveClassService;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import webview.SupportLibWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShareTest.ShadowCaptureCodec.class)
public class ScreenShareTest {
    /** Robolectric's codec has no input surface; the platform's part, played here. */
    @Implements(MediaCodec.class)
    public static class ShadowCaptureCodec extends ShadowMediaCodec {
        /** What the app last asked of the codec, e.g. a key frame. */
        static Bundle parameters;

        /**
         * A Surface over a SurfaceTexture with texture name 0 satisfies the encoder; frames reach
         * the codec through encode() and its input buffers instead.
         */
        @Implementation
        protected Surface createInputSurface() {
            return new Surface(new SurfaceTexture(0));
        }

        /**
         * Only the last bundle is kept, so a test reads it after the encoder's thread has handled
         * the request.
         */
        @Implementation
        protected void setParameters(Bundle params) {
            parameters = params;
        }
    }

    /**
     * A codec-config buffer behind a 4-byte start code; its last three bytes are the ones the
     * expected codec string avc1.42C01F is made of.
     */
    static final byte[] SPS = {0, 0, 0, 1, 0x67, 0x42, (byte) 0xC0, 0x1F};
    /**
     * Sent with the key-frame flag, it reaches the page with SPS in front of it; sent without the
     * flag, it arrives alone.
     */
    static final byte[] FRAME = {0, 0, 1, 0x65, 7};

    ActivityController<MainActivity> controller;
    MainActivity activity;
    SupportLibWebView page;
    /**
     * Reassigned by every allow(), so service.get() is always the latest share's service.
     */
    ServiceController<LiveClassService> service;
    /** What the system's projection was told to report to (MediaProjection's callback). */
    IMediaProjectionCallback projectionCallback;

    /**
     * An earlier test may leave a service instance or a cached config behind; either would change
     * what this test sees, including which hosts reach the sharing.
     */
    @Before
    public void noClassYet() {
        LiveClassService.instance = null;
        ConfigCache.cached = null;
    }

    /**
     * One test removes the array-buffer feature from the static set before opening; adding it back
     * keeps the later tests on binary frames.
     */
    @After
    public void restoreWebView() {
        SupportLibWebView.features.add("WEB_MESSAGE_ARRAY_BUFFER");
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        page = SupportLibWebView.of(activity.shell.webView);
    }

    /**
     * Waits up to about 5 s (500 rounds of 10 ms), idling the main looper each round so that work
     * the encoder's thread posted is delivered; returns a String for JSON and text frames, or a
     * byte[] for binary ones.
     */
    private Object next() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            Object message = page.toPage.poll();
            if (message != null) {
                return message;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing sent to the page");
    }

    /** The page asks to share; the consent dialog the app launches. */
    private Intent askToShare() {
        // maxW 160 caps the capture width; postFromPage is true only when the channel accepts the
        // origin.
        assertTrue(page.postFromPage("__classehScreen", "https://app.example", "{\"t\":\"start\",\"maxW\":160}"));
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        MediaProjectionManager manager = activity.getSystemService(MediaProjectionManager.class);
        assertEquals(manager.createScreenCaptureIntent().getComponent(), consent.getComponent());
        return consent;
    }

    /** The user allows it: the system's answer with its projection token, then Android starts the service. */
    private void allow(Intent consent) {
        // Keeps the callback passed to start so a test can end the projection later, and answers
        // every other call with true, 0 or null according to its return type.
        IMediaProjection token = (IMediaProjection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> {
                    if (method.getName().equals("start")) {
                        projectionCallback = (IMediaProjectionCallback) args[0];
                    }
                    return method.getReturnType() == boolean.class ? (Object) true
                            : method.getReturnType() == int.class ? (Object) 0 : null;
                });
        Binder binder = new Binder();
        // attachInterface makes a same-process interface lookup return the proxy itself, so the
        // app gets the token without a real binder call.
        binder.attachInterface(token, "android.media.projection.IMediaProjection");
        Intent answer = new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, answer);
        // The app's request to start the service is taken from the application, checked to be a
        // screen share, then created and started with start id 1.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue(start.getBooleanExtra("screen", false));
        service = Robolectric.buildService(LiveClassService.class, start).create().startCommand(0, 1);
    }

    /** The screen's encoder produces data (the platform's codec, fed on its own thread). */
    private void encode(byte[] data, long timeUs, int flags) {
        // Runs on the encoder's handler thread, where the codec's work happens; it fills the first
        // free input buffer among indices 0 to 9, and queues nothing if none is free.
        MediaCodec codec = activity.screenShare.encoder.codec;
        activity.screenShare.encoder.handler.post(() -> {
            for (int i = 0; i < 10; i++) {
                ByteBuffer input = codec.getInputBuffer(i);
                if (input != null) {
                    input.put(data);
                    codec.queueInputBuffer(i, 0, data.length, timeUs, flags);
                    return;
                }
            }
        });
    }

    @Test
    public void pageSharesTheScreenUntilTheNotificationStopsIt() throws Exception {
        open();
        allow(askToShare());
        // 320x470 screen, at most 160 wide: half, rounded down to 16s.
        assertEquals("{\"t\":\"started\",\"w\":160,\"h\":224}", next());
        encode(SPS, 0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
        assertEquals("{\"t\":\"config\",\"codec\":\"avc1.42C01F\",\"w\":160,\"h\":224}", next());
        encode(FRAME, 500, MediaCodec.BUFFER_FLAG_KEY_FRAME);
        // Type 1 marks a key frame, then come 8 big-endian timestamp bytes, 0x1F4 = 500 from
        // timeUs, then the stored SPS followed by FRAME.
        assertArrayEquals(new byte[] {1, 0, 0, 0, 0, 0, 0, 1, (byte) 0xF4, 0, 0, 0, 1, 0x67, 0x42, (byte) 0xC0, 0x1F,
                0, 0, 1, 0x65, 7}, (byte[]) next());
        // The page asks for a key frame: the encoder's thread asks the codec for one.
        page.postFromPage("__classehScreen", "https://app.example", "{\"t\":\"keyframe\"}");
        // The handler runs its tasks in order, so once this latch counts down, the key-frame
        // request posted before it has been applied.
        CountDownLatch asked = new CountDownLatch(1);
        activity.screenShare.encoder.handler.post(asked::countDown);
        assertTrue(asked.await(5, TimeUnit.SECONDS));
        assertTrue(ShadowCaptureCodec.parameters.containsKey("request-sync"));

        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // The foreground notification's first action is the stop action; delivering its saved
        // intent as start id 2 acts as a tap would.
        Intent stop = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        service.withIntent(stop).startCommand(0, 2);
        assertEquals("{\"t\":\"ended\"}", next());
        assertNull(activity.screenShare.encoder);
        // The service stops itself once the share it served has ended.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void refusedConsentSendsNotAllowedError() throws Exception {
        open();
        shadowOf(activity).receiveResult(askToShare(), Activity.RESULT_CANCELED, null);
        assertEquals("{\"t\":\"error\",\"name\":\"NotAllowedError\",\"message\":\"Permission denied\"}", next());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void withoutArrayBuffersFramesGoAsTextUntilThePageStops() throws Exception {
        // Removed before open() so the page is set up without array-buffer messages.
        SupportLibWebView.features.remove("WEB_MESSAGE_ARRAY_BUFFER");
        open();
        allow(askToShare());
        next();
        encode(FRAME, 7, 0);
        // Flags 0 give frame type 0, and timeUs 7 becomes the timestamp; the payload is FRAME
        // alone, as Base64.
        assertEquals("#0,7," + Base64.getEncoder().encodeToString(FRAME), next());
        page.postFromPage("__classehScreen", "https://app.example", "{\"t\":\"stop\"}");
        assertEquals("{\"t\":\"ended\"}", next());
    }

    @Test
    public void theSystemTheEncodersFailureOrTheActivitysEndEndsTheSharing() throws Exception {
        open();
        allow(askToShare());
        next();
        // The system ends the projection through the callback the proxy captured at start.
        projectionCallback.onStop();
        assertEquals("{\"t\":\"ended\"}", next());
        assertNull(activity.screenShare.projection);

        // The codec fails: the page hears why, and no "ended" follows.
        allow(askToShare());
        next();
        ScreenEncoder encoder = activity.screenShare.encoder;
        // CodecException's constructor is not public, so reflection builds one with error code 0,
        // action code 0 and the detail "lost".
        MediaCodec.CodecException error = ReflectionHelpers.callConstructor(MediaCodec.CodecException.class,
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0), ClassParameter.from(String.class, "lost"));
        encoder.handler.post(() -> encoder.callback.onError(encoder.codec, error));
        assertEquals("{\"t\":\"error\",\"name\":\"NotReadableError\",\"message\":\"the screen encoder failed\"}", next());
        assertNull(activity.screenShare.projection);
        assertNull(page.toPage.poll());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // The activity ends: the sharing, its encoder's thread and the service end with it,
        // and nothing goes to the page that is gone.
        allow(askToShare());
        next();
        // Taken before destroy, because ending the share clears the activity's encoder.
        HandlerThread thread = activity.screenShare.encoder.thread;
        controller.pause().stop().destroy();
        assertNull(activity.screenShare.projection);
        // The HandlerThread is given up to 5 s to quit before the check.
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(page.toPage.poll());
    }

    @Test
    public void onlyTheClassHostsReachTheSharing() {
        open();
        // No live-class hosts in the config: the built-in ones.
        assertTrue(page.postFromPage("__classehScreen", "https://app-mirror.example", "{}"));
        assertFalse(page.postFromPage("__classehScreen", "https://other.example", "{}"));
        assertTrue(page.scriptsFor("https://other.example").isEmpty());

        // The padded, mixed-case " App.Example " still matches app.example, and the configured
        // hosts replace the built-in ones; open() builds a new activity that reads this cache.
        ConfigCache.cached = AppConfig.from("{\"app_controls\":{\"live_class\":{\"hosts\":[\" App.Example \"]}}}");
        open();
        assertEquals(1, page.scriptsFor("https://app.example").size());
        assertFalse(page.postFromPage("__classehScreen", "https://app-mirror.example", "{}"));
    }
}
