/*
 * Receives the outcome of a start request as a Boolean and hands it, with the stored result and
 * intent, to a ProjectionStarter posted on the session's main handler.
 */
package app.screen;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import e.a_2;

public final class SessionCallback implements Function1 {
    public final a_2 callback;
    public final Intent intent;
    public final ScreenShareSession session;

    public SessionCallback(ScreenShareSession screenShareSession, a_2 projectionResult, Intent intent) {
        this.session = screenShareSession;
        this.callback = projectionResult;
        this.intent = intent;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // startLiveService calls this with false when the live service could not be started.
        boolean granted = ((Boolean) obj).booleanValue();
        ScreenShareSession screenShareSession = this.session;
        screenShareSession.mainHandler.post(new ProjectionStarter(granted, screenShareSession, this.callback, this.intent));
        return Unit.INSTANCE;
    }
}
