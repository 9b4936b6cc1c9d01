package app.screen;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

/**
 * Recalcula a rota da voz quando aparelhos de áudio entram ou saem.
 *
 */
public final class AudioRouteCallback
extends AudioDeviceCallback
{
    public final AudioRouter router;

    public AudioRouteCallback(AudioRouter router){
        this.router = router;
    }

    /**
     * The device list is ignored; updateRoute reads the current state from AudioManager.
     */
    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] devices){
        AudioRouter.updateRoute(router);
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] devices){
        // Removals need the same recomputation, for example when a headset is unplugged during a
        // call.
        AudioRouter.updateRoute(router);
    }
}
