// Stand-in for androidx.appcompat.app.AppCompatDelegate.SerialExecutor under its shrunk name.
package h;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs its tasks one after another on the given executor; a() is scheduleNext(), which
 * BackgroundTask case 9 calls once a task has run.
 */
public final class m_2 implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public m_2(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.add(new app.cache.BackgroundTask(9, this, command));
        if (active == null) {
            a();
        }
    }

    /** scheduleNext */
    public synchronized void a() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
