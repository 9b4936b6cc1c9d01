/*
 * Drives LiveClassService through StreamUtils.startLiveService under Robolectric and checks its
 * foreground notification as use moves from the microphone, to screen sharing, to stopping. The
 * second test checks how MainActivity's refresh and the audio device list decide a call's voice
 * route. The static LiveClassService.instance is cleared first so a value left by another test
 * cannot shape the start, and the last assertion shows that stopping clears it again.
 */
package com.dorviria.classeh.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;

import app.screen.StreamUtils;

import com.dorviria.classeh.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioManager;

@RunWith(RobolectricTestRunner.class)
public class LiveClassServiceTest {
    @Test
    public void serviceShowsTheMicrophoneOrTheScreenWhileUsed() {
        LiveClassService.instance = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first call flags the microphone only; Robolectric records the start request without
        // running it, so the intent is taken and fed to a service built by hand.
        StreamUtils.startLiveService(activity, true, false, null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        LiveClassService service = Robolectric.buildService(LiveClassService.class, start).create().startCommand(0, 1).get();
        Notification mic = shadowOf(service).getLastForegroundNotification();
        assertEquals("ch_live_class", mic.getChannelId());
        assertEquals("Live class", activity.getSystemService(NotificationManager.class).getNotificationChannel("ch_live_class").getName());
        assertEquals("Live class: microphone on", mic.extras.getString(Notification.EXTRA_TITLE));
        // With only the microphone in use the notification carries no action, so a stop button
        // appears only while the screen is shared.
        assertNull(mic.actions);

        // The running service takes the change itself.
        StreamUtils.startLiveService(activity, true, true, null);
        // No new service is built here: the same service object must now show the screen
        // notification, its stop-sharing action and a changed foreground type.
        Notification screen = shadowOf(service).getLastForegroundNotification();
        assertEquals("Live class: sharing your screen", screen.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Stop sharing", screen.actions[0].title);
        assertEquals(160, service.getForegroundServiceType());

        // Both flags false ends the session: the service leaves the foreground, stops itself and
        // clears the static instance.
        StreamUtils.startLiveService(activity, false, false, null);
        assertTrue(shadowOf(service).isForegroundStopped() && shadowOf(service).isStoppedBySelf());
        assertNull(LiveClassService.instance);
    }

    @Test
    public void inACallTheVoiceLeavesTheEarpieceWhenNoHeadsetIsThere() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AudioManager audio = activity.getSystemService(AudioManager.class);
        ShadowAudioManager shadowAudio = shadowOf(audio);
        AudioDeviceInfo earpiece = device(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE);
        AudioDeviceInfo speaker = device(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER);
        AudioDeviceInfo headset = device(AudioDeviceInfo.TYPE_WIRED_HEADSET);
        // The headset is listed as available, yet the call begins on the earpiece, and the refresh
        // must leave it there.
        shadowAudio.setAvailableCommunicationDevices(Arrays.asList(earpiece, speaker, headset));
        audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audio.setCommunicationDevice(earpiece);
        // The call starts: the page's microphone use refreshes the shell, which checks the route.
        activity.refreshUi();
        // The looper is idled so any work the refresh posts to the main thread has run before the
        // route is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(earpiece, audio.getCommunicationDevice());
        assertEquals(AudioManager.STREAM_VOICE_CALL, activity.getVolumeControlStream());

        // The removal notifies listeners; with no headset left, the route moves from the earpiece
        // to the speaker.
        shadowAudio.removeAvailableCommunicationDevice(headset, true);
        assertEquals(speaker, audio.getCommunicationDevice());
    }

    /**
     * Builds a bare device of one type; the tests compare devices by identity, so each is built
     * once and reused.
     */
    private static AudioDeviceInfo device(int type) {
        return AudioDeviceInfoBuilder.newBuilder().setType(type).build();
    }
}
