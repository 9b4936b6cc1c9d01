// Stand-in for androidx.core.app.ServiceCompat's startForeground (API 34 and API 29 paths) under a shrunk name, with the notification id 2170 the shrinker folded in.
package s;

import android.app.Notification;
import android.app.Service;

public final class d_2 {
    private d_2() {
    }

    /** Api34Impl.startForeground(service, 2170, notification, type). */
    public static void f(Service service, Notification notification, int foregroundServiceType) {
        service.startForeground(2170, notification, foregroundServiceType);
    }

    /** Api29Impl.startForeground(service, 2170, notification, type). */
    public static void e(Service service, Notification notification, int foregroundServiceType) {
        service.startForeground(2170, notification, foregroundServiceType);
    }
}
