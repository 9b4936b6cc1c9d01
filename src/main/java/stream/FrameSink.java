/*
 * Passes encoder events for one ScreenShareSession on to its page. onCodecConfig turns a new codec
 * config into a small JSON message. It then hands that message to the session's main handler, so
 * the send happens on that thread rather than on the encoder thread that calls in.
 */
package stream;

import android.os.Handler;

import app.cache.BackgroundTask;
import app.screen.ScreenShareSession;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

/**
 * Where ScreenEncoder's output goes: the page of one ScreenShareSession. Frames are posted by
 * EncoderCallback (BackgroundTask's default case); the codec config is told to the page here.
 */
public class FrameSink {
    public final ScreenShareSession session;

    public FrameSink(ScreenShareSession session) {
        this.session = session;
    }

    /**
     * Called on the encoder thread with each new codec config: the page gets
     * {"t":"config","codec":"avc1.42C01F","w":960,"h":528} so that it can set up its decoder,
     * sent from the session's main thread (BackgroundTask 21).
     */
    public void onCodecConfig(int width, String codec, int height) {
        // The arguments arrive as width, codec, height; LinkedHashMap keeps insertion order, so
        // the JSON lists t, codec, w, h in that order.
        Map map = new LinkedHashMap();
        map.put("t", JsonElementKt.JsonPrimitive("config"));
        map.put("codec", JsonElementKt.JsonPrimitive(codec));
        map.put("w", JsonElementKt.JsonPrimitive(width));
        map.put("h", JsonElementKt.JsonPrimitive(height));
        Handler handler = this.session.mainHandler;
        // The JSON text is built here on the calling thread; only the task that uses it is posted
        // to the handler.
        handler.post(new BackgroundTask(21, this.session, new JsonObject(map).toString()));
    }
}
