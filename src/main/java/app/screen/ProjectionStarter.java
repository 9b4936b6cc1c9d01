/*
 * Takes the session from granted capture permission to a running encoder. It needs the foreground
 * flag and the session's captureConfig, then gets a MediaProjection from session.projectionManager
 * and stores it in the session. After that it builds and starts a ScreenEncoder sized by the
 * config and sends a "started" message with the video size to the session's reply port. Every
 * failure path calls session.reportError, which releases the session, except the missing-config
 * case, which returns silently. Success ends by invoking sharingState with true.
 */
package app.screen;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.util.Log;

import java.util.LinkedHashMap;

import kotlin.ResultKt;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonLiteral;
import kotlinx.serialization.json.JsonObject;

// Starts the encoder once the user has given permission to capture the screen,
// then tells the page the size of the video.
public final class ProjectionStarter
implements Runnable
{

    public final ScreenShareSession session;
    /**
     * When false, run reports NotReadableError at once and asks for no projection.
     */
    public final boolean foreground;
    public final e.a_2 projectionResult;
    public final Intent projectionIntent;


    public ProjectionStarter(boolean foreground, ScreenShareSession session, e.a_2 projectionResult, Intent projectionIntent){
        this.foreground = foreground;
        this.session = session;
        this.projectionResult = projectionResult;
        this.projectionIntent = projectionIntent;
    }

    @Override
    public final void run(){

        if(!this.foreground){
            session.reportError("NotReadableError", "no foreground service");
            return;
        }

        MediaProjection projection = null;

        StartParams config = this.session.captureConfig;
        // If the config is already null, for example because release cleared it, the run ends with
        // no message and no state change.
        if(config == null){
            return;
        }

        try {
            // Exceptions are logged and leave projection null, so the check below reports the
            // failure to the page.
            projection = session.projectionManager.getMediaProjection(projectionResult.b, projectionIntent);
        }
        catch(Exception e){
            Log.w("ScreenShare", "no projection", e);
        }


        if(projection == null){
            session.reportError("NotReadableError", "no projection");
            return;
        }

        // Stored before the encoder starts, so that release, reached through reportError, also
        // stops the projection if the encoder fails.
        session.projection = projection;
        projection.registerCallback(new ProjectionStopCallback(session, projection), session.mainHandler);

        ScreenEncoder encoder = new ScreenEncoder(
            session.activity, projection, config.maxWidth, config.maxHeight, config.fps, this.session.webMessageCallback
        );

        try {
            encoder.start();
        }
        catch(Exception e){
            Log.w("ScreenShare", "the encoder did not start", e);
            // Stops the half-started encoder first, because session.encoder is not yet set and
            // release would not reach it.
            encoder.stop();
            session.reportError("NotReadableError", "the encoder did not start");
            return;
        }

        session.encoder = encoder;

        // The size pair holds the width first and the height second.
        int width = ((Number) encoder.size.getFirst()).intValue();
        int height = ((Number) encoder.size.getSecond()).intValue();

        // Tells the page that sharing started and the size of the video.
        try {
            i0.f_2 port = this.session.replyPort;
            if(port != null){
                LinkedHashMap message = new LinkedHashMap();
                message.put("t", JsonElementKt.JsonPrimitive("started"));

                SerialDescriptor descriptor = JsonElementKt.getJsonUnquotedLiteralDescriptor();
                // Passing false writes the numbers unquoted, giving for example
                // {"t":"started","w":1280,"h":720} in insertion order.
                message.put("w", new JsonLiteral(width, false, null));
                descriptor = JsonElementKt.getJsonUnquotedLiteralDescriptor();
                message.put("h", new JsonLiteral(height, false, null));
                port.a((new JsonObject(message)).toString());
            }
        }
        catch(Throwable t){
            // A failed send is swallowed: sharing still counts as started below.
            ResultKt.createFailure(t);
        }

        this.session.sharingState.invoke(true);
        return;
    }
}
