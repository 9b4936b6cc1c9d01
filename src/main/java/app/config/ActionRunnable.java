package app.config;

// Выполняет переданный блок.
public final class ActionRunnable implements Runnable {
    public final int id;
    public final V1.a_2 action;

    public ActionRunnable(V1.a_2 action, int id) {
        this.id = id;
        this.action = action;
    }

    @Override
    public final void run() {
        int i = this.id;
        V1.a_2 action = this.action;
        // Both ids run the action the same way; the id does not change behavior.
        switch (i) {
            case 0:
                action.a();
                return;
            default:
                action.a();
                return;
        }
    }
}
