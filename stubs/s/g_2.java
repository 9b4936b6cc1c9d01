// Stand-in for androidx.core.app.NotificationCompat.Action under a shrunk name: an icon, a title and the intent a platform Notification.Action is built from.
package s;

import android.app.PendingIntent;

public final class g_2 {
    final int icon;
    final CharSequence title;
    final PendingIntent intent;

    public g_2(int icon, CharSequence title, PendingIntent intent) {
        this.icon = icon;
        this.title = m_2.b(title);
        this.intent = intent;
    }
}
