/*
 * Keeps the process in the foreground while a live class uses the microphone and/or screen
 * sharing, and posts the notification for that state. Other code drives it through start intents
 * carrying "mic" and "screen" extras and reads its static fields. updateForeground either promotes
 * the service with the matching foreground types or stops it. When screen is requested, it reports
 * success or failure to the one-shot startCallback. The notification's stop action comes back to
 * onStartCommand, which only invokes stopListener.
 */
package com.dorviria.classeh.live;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.screen.StopShareAction;

import com.dorviria.classeh.MainActivity;
import com.dorviria.classeh.R;

import compat.ChannelHelper;

/**
 * Foreground service da "aula ao vivo". Enquanto o microfone (tipo `microphone`) e/ou
 * o compartilhamento de tela (tipo `mediaProjection`) estao ativos, mantem o processo em
 * foreground e mostra a notificacao que permite parar o compartilhamento.
 */
public final class LiveClassService extends Service {
   /**
    * Read once into a local before it is invoked, so another thread clearing it cannot cause a
    * call on null.
    */
   public static volatile StopShareAction stopListener;
   /**
    * One-shot callback: it is cleared before it is invoked so it runs at most once, with true or
    * false from updateForeground on a screen request, or with false from onDestroy.
    */
   public static Function1 startCallback;
   /**
    * Set in onCreate; cleared in onDestroy only while it still points to this service, and also
    * cleared when updateForeground stops the service.
    */
   public static LiveClassService instance;

   @Override
   public final IBinder onBind(Intent intent) {
      // Binding is not supported; the service is driven only through start intents.
      return null;
   }

   @Override
   public final void onCreate() {
      super.onCreate();
      instance = this;
   }

   @Override
   public final void onDestroy() {
      if (instance == this) {
         instance = null;
      }

      // A caller still waiting for a screen-start result when the service dies receives false.
      Function1 callback = startCallback;
      if (callback != null) {
         startCallback = null;
         callback.invoke(Boolean.FALSE);
      }

      super.onDestroy();
   }

   @Override
   public final int onStartCommand(Intent intent, int flags, int startId) {
      // STOP_SHARE only notifies the listener and leaves the foreground state alone. With
      // START_NOT_STICKY the service is not recreated after being killed.
      if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "com.dorviria.classeh.live.STOP_SHARE")) {
         StopShareAction listener = stopListener;
         if (listener != null) {
            listener.invoke();
         }

         return Service.START_NOT_STICKY;
      } else {
         // A null intent or missing extras make both flags false, which sends updateForeground
         // down its stop path.
         boolean mic = intent != null && intent.getBooleanExtra("mic", false);
         boolean screen = intent != null && intent.getBooleanExtra("screen", false);
         this.updateForeground(mic, screen);
         return Service.START_NOT_STICKY;
      }
   }

   public final void updateForeground(boolean mic, boolean screen) {
      boolean started = false;
      if (mic || screen) {
         if (Build.VERSION.SDK_INT >= 26) {
            ChannelHelper.prepare();
            // On API 26+ the channel is created and registered before startForeground posts the
            // notification.
            NotificationChannel channel = ChannelHelper.create(this.getString(R.string.live_channel_name));
            channel.setDescription(this.getString(R.string.live_channel_description));
            ChannelHelper.configure(channel);
            NotificationManager manager = this.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
         }

         // A type bit is only added on API levels that have it. For example, mic=true and
         // screen=false on API 29 give serviceType 0.
         int serviceType = 0;
         if (screen && Build.VERSION.SDK_INT >= 29) {
            serviceType |= ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION;
         }

         if (mic && Build.VERSION.SDK_INT >= 30) {
            serviceType |= ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
         }

         try {
            Notification notification = this.buildNotification(screen);
            if (Build.VERSION.SDK_INT >= 34) {
               this.startForeground(2170, notification, serviceType);
            } else if (Build.VERSION.SDK_INT >= 29) {
               this.startForeground(2170, notification, serviceType);
            } else {
               // Below API 29 the overload without a type is used, because the typed overload
               // needs API 29.
               this.startForeground(2170, notification);
            }

            started = true;
         } catch (Exception e) {
            // Any exception here, for example the platform refusing the foreground start, is
            // logged, and started stays false.
            Log.w("LiveClassService", "could not start in the foreground (mic=" + mic + " screen=" + screen + ")", e);
         }
      }

      // Reached when neither mic nor screen is requested or the start failed: the notification is
      // removed, the service stops itself, and instance is cleared.
      if (!started) {
         this.stopForeground(Service.STOP_FOREGROUND_REMOVE);
         this.stopSelf();
         instance = null;
      }

      // Only screen requests consume the callback; mic-only updates leave a pending callback
      // untouched.
      if (screen) {
         Function1 callback = startCallback;
         if (callback != null) {
            startCallback = null;
            callback.invoke(started);
         }
      }
   }

   /**
    * The screen flag picks the title, text and category ("status" versus "call") and adds the
    * stop-share action; mic-only notifications have no action.
    */
   public final Notification buildNotification(boolean screen) {
      NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ch_live_class");
      builder.setSmallIcon(R.drawable.ic_notification);
      builder.setContentTitle(this.getString(screen ? R.string.live_screen_title : R.string.live_mic_title));
      builder.setContentText(this.getString(screen ? R.string.live_screen_text : R.string.live_mic_text));
      builder.setOngoing(true);
      builder.setOnlyAlertOnce(true);
      builder.setSilent(true);
      builder.setCategory(screen ? "status" : "call");
      // 1 is NotificationCompat.VISIBILITY_PUBLIC, so the full content is shown on the lock
      // screen.
      builder.setVisibility(1);
      // SINGLE_TOP reuses an existing MainActivity.
      Intent launch = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      // FLAG_IMMUTABLE is required for PendingIntents on API 31+, and FLAG_UPDATE_CURRENT
      // refreshes an existing intent with the same request code.
      PendingIntent activity = PendingIntent.getActivity(this, 0, launch,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
      builder.setContentIntent(activity);
      if (screen) {
         String stopLabel = this.getString(R.string.live_stop_share);
         // Tapping this action runs onStartCommand's STOP_SHARE branch, which calls stopListener
         // but does not take the service out of the foreground.
         Intent stop = new Intent(this, LiveClassService.class).setAction("com.dorviria.classeh.live.STOP_SHARE");
         PendingIntent stopIntent = PendingIntent.getService(this, 1, stop,
               PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
         NotificationCompat.Action action = new NotificationCompat.Action(0, stopLabel, stopIntent);
         builder.addAction(action);
      }

      return builder.build();
   }
}
