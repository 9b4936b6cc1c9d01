/*
 * A Runnable that is run on a ScreenShareSession's main handler and acts on the session by action
 * code. Action 0 stops the session with true. Any other value reports an encoder failure as a JSON
 * error message, then stops the session with false. ScreenEncoder.fail posts action 1.
 */
package app.screen;

import java.util.LinkedHashMap;
import java.util.Map;

import app.cache.BackgroundTask;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public final class StatusTask implements Runnable {
    public final int action;
    public final ScreenShareSession screen;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                this.screen.stopSession(true);
                break;
            default:
                // Reports the encoder failure as an error message, then stops the session.
                ScreenShareSession screenShareSession = this.screen;
                // Does nothing when the session no longer holds an encoder.
                if (screenShareSession.encoder != null) {
                    // A LinkedHashMap keeps the keys in insertion order, so the text reads
                    // {"t":"error","name":"NotReadableError","message":"the screen encoder
                    // failed"}.
                    Map map = new LinkedHashMap();
                    JsonPrimitive type = JsonElementKt.JsonPrimitive("error");
                    Intrinsics.checkNotNullParameter(type, "element");
                    JsonElement previousType = (JsonElement) map.put("t", type);
                    JsonPrimitive name = JsonElementKt.JsonPrimitive("NotReadableError");
                    Intrinsics.checkNotNullParameter(name, "element");
                    JsonElement previousName = (JsonElement) map.put("name", name);
                    JsonPrimitive message = JsonElementKt.JsonPrimitive("the screen encoder failed");
                    Intrinsics.checkNotNullParameter(message, "element");
                    JsonElement previousMessage = (JsonElement) map.put("message", message);
                    String string = new JsonObject(map).toString();
                    // The message goes to the page first: stopSession clears the reply port.
                    new BackgroundTask(21, screenShareSession, string).run();
                    screenShareSession.stopSession(false);
                }
                break;
        }
    }

    public StatusTask(ScreenShareSession screen, int action) {
        this.action = action;
        this.screen = screen;
    }
}
