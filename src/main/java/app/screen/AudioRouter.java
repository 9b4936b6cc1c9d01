/*
 * Keeps the voice of a call off the earpiece when nothing better is plugged in. The static
 * updateRoute does all the work: AudioRouteCallback calls it whenever devices are added or
 * removed, and it does nothing unless audioManager is non-null and running is true. Each run
 * reports changes of the in-communication state to inCallListener, using lastInCall to spot them.
 * It then collects which kinds of output exist, works out the current voice route and, in a call
 * on the earpiece with a speaker but no headset, switches to the speaker and sets
 * loudspeakerForced. Any run that sees a route other than SPEAKER clears that flag again.
 */
package app.screen;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.config.ActivityCallback;

import com.dorviria.classeh.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Acompanha as saídas de áudio e, em modo de comunicação
 * ({@code MODE_IN_COMMUNICATION}), move a voz do fone interno para o
 * alto-falante quando não há headset.
 *
 * {@link #loudspeakerForced} marca que a app moveu a voz para o alto-falante.
 *
 */
public final class AudioRouter {

    /**
     * May be null if the system service is unavailable, in which case updateRoute returns without
     * doing anything.
     */
    public final AudioManager audioManager;
    public final ActivityCallback inCallListener;
    public final Handler handler;

    /**
     * Gate for updateRoute: while false, device changes do not touch the route or the listener.
     */
    public boolean running;
    /**
     * Set only after a speaker switch succeeds, and cleared by a later updateRoute run whose
     * observed route is not SPEAKER.
     */
    public boolean loudspeakerForced;


    /**
     * Null until the first run, so that first run always reports its state, because areEqual(null,
     * false) is false.
     */
    public Boolean lastInCall;

    public final RouteRefreshTask refreshTask;

    public final AudioRouteCallback deviceCallback;


    public AudioRouter (MainActivity activity, ActivityCallback inCallListener){
        this.inCallListener = inCallListener;

        audioManager = activity.getSystemService(AudioManager.class);
        handler = new Handler(Looper.getMainLooper());
        refreshTask = new RouteRefreshTask(14, this);
        deviceCallback = new AudioRouteCallback(this);
    }

    /**
     * Avisa o listener quando o modo de comunicação muda e, se a voz estiver no
     * fone interno sem headset, move-a para o alto-falante.
     *
     */
    public static final void updateRoute(AudioRouter router){
        AudioManager audioManager = router.audioManager;
        if(audioManager != null){
            if(!(router.running)) return;
            else {
                // Only MODE_IN_COMMUNICATION counts as a call here; any other mode, MODE_IN_CALL
                // included, is treated as not in a call.
                boolean inCall = audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION;
                Boolean prevState = router.lastInCall;
                // For example, previous true and now true reports nothing, while previous true and
                // now false reports false once.
                if(!(Intrinsics.areEqual(prevState, inCall))){
                    router.lastInCall = inCall;
                    router.inCallListener.invoke(inCall);

                    // only changes are reported.
                }

                Set outputSet;
                AudioOutput route;
                // From API 31 the candidates are only the devices that can carry communication;
                // before that, every output device is listed.
                if(Build.VERSION.SDK_INT >= 31){
                    List outputList = audioManager.getAvailableCommunicationDevices();
                    Iterable devices = (Iterable)outputList;

                    ArrayList routes = new ArrayList(CollectionsKt.collectionSizeOrDefault(devices, 10));
                    Iterator deviceIter = devices.iterator();

                    while(deviceIter.hasNext()){
                        AudioDeviceInfo device = (AudioDeviceInfo)deviceIter.next();
                        routes.add(StreamUtils.toAudioRoute(device.getType()));
                    }

                    // As a set it records only which kinds are present, so several devices that
                    // map to one kind count once.
                    outputSet = CollectionsKt.toSet((List)routes);
                }
                else {
                    // 2: AudioManager.GET_DEVICES_OUTPUTS
                    AudioDeviceInfo[] outputs = audioManager.getDevices(2);
                    ArrayList routes = new ArrayList(outputs.length);

                    for(Object output : (Object[])outputs){
                        AudioDeviceInfo info = (AudioDeviceInfo)output;
                        routes.add(StreamUtils.toAudioRoute(info.getType()));
                    }

                    outputSet = CollectionsKt.toSet((List)routes);
                }

                AudioOutput enumEAR = AudioOutput.EARPIECE;
                AudioOutput enumHEAD = AudioOutput.HEADSET;
                AudioOutput enumSPK = AudioOutput.SPEAKER;

                // From API 31 the route is the actual communication device; with none selected it
                // is OTHER, which never triggers the switch below and clears the flag.
                if(Build.VERSION.SDK_INT >= 31){
                    AudioDeviceInfo outputInfo = audioManager.getCommunicationDevice();
                    if (outputInfo != null){
                        route = StreamUtils.toAudioRoute(outputInfo.getType());
                    }
                    else route = AudioOutput.OTHER;
                }
                else if(audioManager.isSpeakerphoneOn()){
                    route = enumSPK;
                }
                else {
                    // Before API 31, Bluetooth SCO or any output of the HEADSET kind counts as the
                    // headset route.
                    if(audioManager.isBluetoothScoOn() || outputSet.contains(enumHEAD)){
                        route = enumHEAD;
                    }
                    // Otherwise the voice is on the earpiece.
                    else {
                        route = enumEAR;
                    }
                }

                //
                if(inCall && route == enumEAR){
                    // Switches only when there is no headset and a speaker exists. For example,
                    // outputs {EARPIECE, SPEAKER} switch, but {EARPIECE, SPEAKER, HEADSET} leave
                    // the voice where it is.
                    if(!(outputSet.contains(enumHEAD)) && outputSet.contains(enumSPK)){
                        try {
                            if(Build.VERSION.SDK_INT >= 31){
                                List comDeviceList = audioManager.getAvailableCommunicationDevices();
                                Iterator comDeviceIter = comDeviceList.iterator();

                                // First built-in speaker.
                                Object o;
                                // Stops at the first TYPE_BUILTIN_SPEAKER device, or ends with
                                // null when the list has none.
                                while(true){
                                    if(comDeviceIter.hasNext()){
                                        o = comDeviceIter.next();
                                        if(((AudioDeviceInfo)o).getType() != AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) continue;
                                    }
                                    else o = null;
                                    break;
                                }

                                AudioDeviceInfo speakerDevice = (AudioDeviceInfo)o;
                                // With no speaker, or when the system refuses it, this returns
                                // without setting the flag.
                                if(speakerDevice == null || !(audioManager.setCommunicationDevice(speakerDevice))){
                                    return;
                                }
                            }
                            else {
                                audioManager.setSpeakerphoneOn(true);
                            }

                            // The early return skips the clearing step at the end, so the flag
                            // stays set right after a switch.
                            router.loudspeakerForced = true;
                            return;
                        }
                        catch(Exception e){
                            // Any failure is logged and leaves loudspeakerForced unchanged.
                            Log.w("VoiceRoute", "could not move the class voice to the loudspeaker", e);
                            return;
                        }
                    }
                }

                /**
                 * A voz não está mais no alto-falante: a marca deixa de valer.
                 *
                 */
                if(router.loudspeakerForced && route != enumSPK){
                    // For example, after the user plugs in a headset the route becomes HEADSET and
                    // the flag is dropped.
                    router.loudspeakerForced = false;
                }
            }
        }
    }
}
