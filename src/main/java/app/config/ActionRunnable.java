/*
 * Wraps a Kotlin no-argument block as a Runnable so it can be queued on Android message loops;
 * each run invokes the block once and discards its result.
 */
package app.config;

import kotlin.jvm.functions.Function0;

// Выполняет переданный блок.
public final class ActionRunnable implements Runnable {
    public final int id;
    public final Function0 action;

    public ActionRunnable(Function0 action, int id) {
        this.id = id;
        this.action = action;
    }

    @Override
    public final void run() {
        int i = this.id;
        Function0 action = this.action;
        switch (i) {
            case 0:
                action.invoke();
                return;
            default:
                action.invoke();
                return;
        }
    }
}
