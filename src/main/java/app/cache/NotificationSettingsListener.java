/*
 * Dialog click handler that opens system notification settings for the app's activity. It sends
 * the user to the ch_messages channel page only when hasChannel is false, showChannelSettings is
 * true and the device runs API 26 or later; every other case uses the general notification
 * settings intent. If starting that activity throws, it tries the app details settings intent.
 */
package app.cache;

import app.system.SettingsIntents;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.dorviria.classeh.MainActivity;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettingsListener
        implements DialogInterface.OnClickListener {

    public final SettingsIntents provider;

    public final boolean hasChannel;

    public final boolean showChannelSettings;

    public NotificationSettingsListener(SettingsIntents provider, boolean hasChannel,
            boolean showChannelSettings) {
        this.provider = provider;
        this.hasChannel = hasChannel;
        this.showChannelSettings = showChannelSettings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsIntents intents = this.provider;
        MainActivity activity = (MainActivity) intents.activity;
        Intent intent;
        // E.g. hasChannel=false and showChannelSettings=true on API 30 opens the channel page;
        // hasChannel=true opens the general page whatever the flag.
        if (this.hasChannel || !this.showChannelSettings) {
            intent = intents.notificationSettingsIntent();
        } else if (Build.VERSION.SDK_INT >= 26) {
            Intent channelIntent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS")
                    .putExtra("android.provider.extra.APP_PACKAGE",
                            activity.getPackageName());
            intent = channelIntent.putExtra("android.provider.extra.CHANNEL_ID", "ch_messages");
            Intrinsics.checkNotNull(intent);
        } else {
            intent = intents.notificationSettingsIntent();
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                activity.startActivity(intents.appSettingsIntent());
            } catch (Throwable fallbackError) {
                ResultKt.createFailure(fallbackError);
            }
        }
    }
}
