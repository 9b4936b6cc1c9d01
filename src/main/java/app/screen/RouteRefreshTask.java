// A runnable chosen by kind: kind 14 re-checks AudioRouter's voice route.
package app.screen;

public final class RouteRefreshTask implements Runnable {
    private final int kind;
    private final Object target;

    public RouteRefreshTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Every kind but 14 makes run() do nothing, and target is cast to AudioRouter only for
        // kind 14.
        if (kind == 14) {
            AudioRouter.updateRoute((AudioRouter) target);
        }
    }
}
