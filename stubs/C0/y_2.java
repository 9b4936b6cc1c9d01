// Plain stand-in for Play services' GmsClientSupervisor implementation under a shrunk name: the lock, context, handler, connection tracker and bind timeout BindingConnection uses.
package C0;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class y_2 {
    /** The connections by key; also the lock for their state. */
    public final HashMap<v_2, Object> a = new HashMap<>();

    public final Context b;

    /** Handler for the bind-timeout messages. */
    public final Handler c;

    public final Tracker d = new Tracker();

    /** How long a bind may take, in milliseconds. */
    public final long f;

    public y_2(Context context, Looper looper, long bindTimeoutMillis) {
        this.b = context.getApplicationContext();
        this.c = new Handler(looper);
        this.f = bindTimeoutMillis;
    }

    /** Play services' ConnectionTracker: binds and unbinds through the platform. */
    public static final class Tracker {
        /** bindService(context, className, intent, connection, flags, executor) */
        public boolean c(Context context, String className, Intent intent, ServiceConnection connection,
                int flags, Executor executor) {
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                return context.bindService(intent, flags, executor, connection);
            }
            return context.bindService(intent, connection, flags);
        }

        /** unbindService(context, connection) */
        public void b(Context context, ServiceConnection connection) {
            context.unbindService(connection);
        }
    }
}
