// A lambda class of the app's that the shrinker put in a library package: kind 14 re-checks AudioRouter's voice route.
package A2;

import app.screen.AudioRouter;

public final class d_2 implements Runnable {
    private final int kind;
    private final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 14) {
            AudioRouter.updateRoute((AudioRouter) target);
        }
    }
}
