// Stand-in for com.google.android.gms.tasks.TaskCompletionSource under a shrunk name (Play services can't be had here): the task it settles is a.
package S0;

public final class i {
    /** The task this source settles. */
    public final Task a = new Task();

    /** setResult(result) */
    public void a(Object result) {
        a.settle(result, null);
    }

    /** The task: a result or an exception, set once. */
    public static final class Task {
        private boolean done;
        private Object result;
        private Exception exception;

        synchronized void settle(Object result, Exception exception) {
            if (done) {
                // Settling twice throws a plain IllegalStateException here, while Play services
                // throws DuplicateTaskCompletionException, a subclass of it.
                throw new IllegalStateException("Task is already complete");
            }
            done = true;
            this.result = result;
            this.exception = exception;
            notifyAll();
        }

        /** setException(e) */
        public void j(Exception e) {
            settle(null, e);
        }
    }
}
