// Stand-in for androidx.core.app.NotificationCompat.Builder under a shrunk name: collects the fields the app sets and builds a real android.app.Notification.
package s;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;

import java.util.ArrayList;

public final class m_2 {
    /** Longest text a notification field keeps (NotificationCompat's MAX_CHARSEQUENCE_LENGTH). */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    final Context a;
    final String channelId;

    /** mActions */
    public final ArrayList<g_2> b = new ArrayList<>();

    /** mContentTitle */
    public CharSequence e;

    /** mContentText */
    public CharSequence f;

    /** mContentIntent */
    public PendingIntent g;

    /** mCategory */
    public String q;

    /** mVisibility (Notification.VISIBILITY_*) */
    public int w;

    /** mNotification: holds icon, flags and when until a() copies them into the platform builder. */
    public final Notification y = new Notification();

    /** mSilent: no sound or vibration, whatever the channel says. */
    public boolean z;

    public m_2(Context context, String channelId) {
        this.a = context;
        this.channelId = channelId;
        y.when = System.currentTimeMillis();
    }

    /** limitCharSequenceLength */
    public static CharSequence b(CharSequence cs) {
        if (cs == null) {
            return null;
        }
        if (cs.length() > MAX_CHARSEQUENCE_LENGTH) {
            cs = cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return cs;
    }

    /** setFlag(mask, value) on the notification's flags. */
    public void c(int mask, boolean value) {
        if (value) {
            y.flags |= mask;
        } else {
            y.flags &= ~mask;
        }
    }

    /** build() */
    public Notification a() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(a, channelId)
                : new Notification.Builder(a);
        builder.setWhen(y.when)
                .setSmallIcon(y.icon)
                .setOngoing((y.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((y.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((y.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setContentTitle(e)
                .setContentText(f)
                .setContentIntent(g)
                .setCategory(q)
                .setVisibility(w);
        for (g_2 action : b) {
            Icon icon = action.icon == 0 ? null : Icon.createWithResource(a, action.icon);
            builder.addAction(new Notification.Action.Builder(icon, action.title, action.intent).build());
        }
        if (z) {
            builder.setSound(null).setVibrate(null);
            if (Build.VERSION.SDK_INT >= 26) {
                // As NotificationCompat does: a silent notification outside any group joins the
                // "silent" group and lets only the summary alert.
                builder.setGroup("silent").setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY);
            }
        }
        return builder.build();
    }
}
