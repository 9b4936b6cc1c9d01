/*
 * Routes messages that a page posts to an injected object, using kind to pick the handler. For
 * kind 12, each message is parsed as a JSON object and its "t" field drives the ScreenShareSession
 * held in target. A start records the reply port, stores the capture limits in captureConfig and
 * launches the capture consent intent. Stop and keyframe act on the running session and its
 * encoder. The session's captureConfig and encoder fields are the shared state that the start
 * check reads to tell whether sharing is pending or running.
 */
package app.cache;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import app.screen.EncoderTask;
import app.screen.ScreenShareSession;
import app.screen.StartParams;
import app.screen.StreamUtils;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

/**
 * Receives what a page posts to one of its injected objects; kind picks the object. Kind 12 is
 * {@code __classehScreen} of a ScreenShareSession (target): {"t":"start","maxW":1280,"maxH":720,
 * "fps":15} asks to share the screen, {"t":"stop"} ends the sharing, {"t":"keyframe"} asks the
 * running encoder for a key frame.
 */
public final class ListenerTask {
    public final int kind;
    public final Object target;

    public ListenerTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Called on the main thread for each message; replyProxy answers the page that sent it. */
    public final void onPostMessage(WebView view, String data, Uri sourceOrigin, boolean isMainFrame, i0.f_2 replyProxy) {
        switch (this.kind) {
            // 12 is the only kind made.
            default: {
                ScreenShareSession session = (ScreenShareSession) this.target;
                JsonObject message;
                String type;
                try {
                    // getJsonObject throws when the root is not an object, and getJsonPrimitive
                    // throws when "t" is an array or object, so both cases reach the catch below.
                    // A missing "t" leaves type null, which matches no branch.
                    message = JsonElementKt.getJsonObject(Json.Default.parseToJsonElement(data));
                    JsonElement t = message.get("t");
                    type = t != null ? JsonElementKt.getJsonPrimitive(t).getContent() : null;
                } catch (RuntimeException e) {
                    // Not a JSON object: nothing the session understands.
                    Log.w("ScreenShare", "ignored a message that is not JSON from " + sourceOrigin);
                    return;
                }
                // The literal is compared first, so a null type falls through every branch without
                // a NullPointerException.
                if ("start".equals(type)) {
                    // The latest page to ask is the one answered.
                    session.replyPort = replyProxy;
                    // A start while sharing or while the consent is pending is ignored.
                    if (session.captureConfig != null || session.encoder != null) {
                        return;
                    }
                    // Missing or unreadable limits fall back to 1280x720 at 15 frames a second.
                    session.captureConfig = new StartParams(
                            StreamUtils.getIntConfig(message, "maxW", 1280),
                            StreamUtils.getIntConfig(message, "maxH", 720),
                            StreamUtils.getIntConfig(message, "fps", 15));
                    // captureConfig is set before the launch, so a second start that arrives
                    // before the consent answer is dropped by the check above.
                    try {
                        // The answer comes back through ResultAdapter's session kind.
                        session.permissionLauncher.x(session.projectionManager.createScreenCaptureIntent());
                    } catch (RuntimeException e) {
                        Log.w("ScreenShare", "no capture consent dialog", e);
                        // The page hears of the failure through the session's reportError.
                        session.reportError("NotReadableError", "no capture consent dialog");
                    }
                } else if ("stop".equals(type)) {
                    // This is sent on every stop, even when no sharing was started; the session
                    // decides what there is to end.
                    session.stopSession(true);
                } else if ("keyframe".equals(type) && session.encoder != null) {
                    // The encoder's thread asks the codec for a key frame (EncoderTask 1).
                    session.encoder.handler.post(new EncoderTask(session.encoder, 1));
                }
                return;
            }
        }
    }
}
