// The app's STOP_SHARE listener.
package app.screen;

import kotlin.Unit;

/**
 * A no-argument action chosen by kind; a() runs it. Kind 6 is LiveClassService's stopListener:
 * the notification's stop action ends the screen sharing of target (a ScreenShareSession) on the
 * session's main thread.
 */
public final class StopShareAction implements V1.a_2 {
    public final int kind;
    public final Object target;

    public StopShareAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object a() {
        switch (kind) {
            case 6: {
                ScreenShareSession session = (ScreenShareSession) target;
                session.mainHandler.post(new StatusTask(session, 0));
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("no action of kind " + kind);
        }
    }
}
