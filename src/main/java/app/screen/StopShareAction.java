// The app's STOP_SHARE listener.
package app.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A no-argument action chosen by kind; invoke() runs it. Kind 6 is LiveClassService's stopListener:
 * the notification's stop action ends the screen sharing of target (a ScreenShareSession) on the
 * session's main thread.
 */
public final class StopShareAction implements Function0 {
    public final int kind;
    public final Object target;

    public StopShareAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 6: {
                ScreenShareSession session = (ScreenShareSession) target;
                // The stop is posted to mainHandler rather than run here, so invoke() returns Unit
                // before the sharing actually stops, whatever thread called it.
                session.mainHandler.post(new StatusTask(session, 0));
                return Unit.INSTANCE;
            }
            default:
                // Other kinds throw when invoked, not when constructed, so a wrong kind shows up
                // only at the first stop.
                throw new IllegalStateException("no action of kind " + kind);
        }
    }
}
