/*
 * Static helpers for the screen and live-session code. encodeFrame turns the packets that
 * EncoderCallback builds into text lines. getCodecString reads the codec string from the encoder's
 * config buffer. scaleDimension rounds the scaled sizes that ScreenEncoder and EncoderTask
 * compute. The remaining helpers map audio device types, read integers from JSON and start the
 * live foreground service.
 */
package app.screen;

import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.os.Build;
import android.util.Log;

import com.dorviria.classeh.MainActivity;
import com.dorviria.classeh.live.LiveClassService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import checks.Preconditions;
import compat.CompatStarter;
import encoding.Base64Alphabets;
import encoding.Base64Config;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import text.Strings;

public abstract class StreamUtils {
    /**
     * Shared zero-length array used where no codec config is added in front of a frame.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    // Turns a packet (1 type byte, 8 bytes big-endian timestamp, payload) into "#type,timestamp,base64(payload)".
    public static String encodeFrame(byte[] packet) {
        // The packet must hold at least 9 bytes. Bytes 1–8 are read most significant first,
        // undoing EncoderCallback's packing, so bytes 00 … 01 02 give 258.
        long timestamp = 0;
        for (int index = 1; index < 9; index++) {
            timestamp = (timestamp << 8) | (packet[index] & 255);
        }
        byte type = packet[0];
        Base64Config base64Config = Base64Config.DEFAULT;
        int length = packet.length;
        Preconditions.checkRange(9, length, packet.length);
        int sourceSize = length - 9;
        int capacity = base64Config.encodeSize(sourceSize);
        byte[] encoded = new byte[capacity];
        Preconditions.checkRange(9, length, packet.length);
        int needed = base64Config.encodeSize(sourceSize);
        if (capacity < 0) {
            throw new IndexOutOfBoundsException(Strings.concatInt(capacity, "destination offset: 0, destination size: "));
        }
        if (needed < 0 || needed > capacity) {
            throw new IndexOutOfBoundsException(Strings.concatInts(capacity, needed,
                    "The destination array does not have enough capacity, destination offset: 0, destination size: ",
                    ", capacity needed: "));
        }
        // Encodes the payload (bytes 9 onward) into the preallocated array, choosing the alphabet
        // and line length from the config.
        byte[] alphabet = base64Config.urlSafe ? Base64Alphabets.URL_SAFE : Base64Alphabets.STANDARD;
        // In MIME mode 19 groups make 76 characters per line; otherwise lines are never broken.
        int groupsPerLine = base64Config.mime ? 19 : Integer.MAX_VALUE;
        int out = 0;
        int position = 9;
        int groupEnd;
        while (true) {
            // Each round needs at least 3 bytes left. For example, a 5-byte payload gives one full
            // group of 4 characters, then a 2-byte tail.
            groupEnd = position + 2;
            if (groupEnd >= length) {
                break;
            }
            int groups = Math.min((length - position) / 3, groupsPerLine);
            for (int group = 0; group < groups; group++) {
                byte first = packet[position];
                int third = position + 2;
                byte second = packet[position + 1];
                position += 3;
                byte last = packet[third];
                int bits = ((first & 255) << 16) | ((second & 255) << 8) | (last & 255);
                encoded[out] = alphabet[bits >>> 18];
                encoded[out + 1] = alphabet[(bits >>> 12) & 63];
                int fourth = out + 3;
                encoded[out + 2] = alphabet[(bits >>> 6) & 63];
                out += 4;
                encoded[fourth] = alphabet[bits & 63];
            }
            // A separator is added only after a full line and only if more input follows, so
            // output never ends with one.
            if (groups == groupsPerLine && position != length) {
                int next = out + 1;
                byte[] separator = Base64Config.LINE_SEPARATOR;
                encoded[out] = separator[0];
                out += 2;
                encoded[next] = separator[1];
            }
        }
        int remaining = length - position;
        // A 1-byte tail gives 2 characters plus "==", and a 2-byte tail gives 3 characters plus
        // "=". 61 is the '=' character. No tail adds nothing.
        if (remaining != 1) {
            if (remaining == 2) {
                byte first = packet[position];
                int bits = ((packet[position + 1] & 255) << 2) | ((first & 255) << 10);
                encoded[out] = alphabet[bits >>> 12];
                int third = out + 2;
                encoded[out + 1] = alphabet[(bits >>> 6) & 63];
                out += 3;
                encoded[third] = alphabet[bits & 63];
                encoded[out] = 61;
                position = groupEnd;
            }
        } else {
            int bits = (packet[position] & 255) << 4;
            encoded[out] = alphabet[bits >>> 6];
            int third = out + 2;
            encoded[out + 1] = alphabet[bits & 63];
            out += 3;
            encoded[third] = 61;
            encoded[out] = 61;
            position++;
        }
        // Every payload byte must have been used. Any other state ends in an exception.
        if (position != length) {
            throw new IllegalStateException("Check failed.");
        }
        // Base64 output is plain ASCII, so a single-byte charset maps each byte to one character.
        String str = new String(encoded, Charsets.ISO_8859_1);
        StringBuilder sb = new StringBuilder("#");
        sb.append((int) type);
        sb.append(",");
        sb.append(timestamp);
        // For example, type 1, timestamp 258 and payload 00 01 02 give "#1,258,AAEC".
        return Strings.appendAndBuild(sb, ",", str);
    }

    // Finds the SPS NAL unit (type 7) in an Annex B buffer and returns its "avc1.PPCCLL" codec string.
    public static String getCodecString(byte[] data) {
        // Each match records where its start code begins, including a preceding zero for the
        // 4-byte form, and where the unit's data begins.
        ArrayList starts = new ArrayList();
        int offset = 0;
        while (true) {
            int third = offset + 2;
            if (third >= data.length) {
                break;
            }
            if (data[offset] == 0 && data[offset + 1] == 0 && data[third] == 1) {
                int start;
                if (offset > 0) {
                    start = offset - 1;
                    if (data[start] != 0) {
                        start = offset;
                    }
                } else {
                    start = offset;
                }
                Integer startValue = Integer.valueOf(start);
                offset += 3;
                starts.add(new Pair(startValue, Integer.valueOf(offset)));
                continue;
            }
            offset++;
        }
        // Each unit runs from just after its start code to the start of the next start code, or to
        // the end of the buffer for the last unit.
        List units = new ArrayList(CollectionsKt.collectionSizeOrDefault(starts, 10));
        int index = 0;
        for (Object obj : starts) {
            int next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            units.add(ArraysKt.copyOfRange(data, ((Number) ((Pair) obj).getSecond()).intValue(), next < starts.size() ? ((Number) ((Pair) starts.get(next)).getFirst()).intValue() : data.length));
            index = next;
        }
        Iterator it = units.iterator();
        Object found;
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            Object candidate = it.next();
            byte[] unit = (byte[]) candidate;
            // The low 5 bits of the first byte give the NAL unit type, and 7 marks an SPS. The
            // first SPS found is used.
            if (unit.length != 0 && (unit[0] & 31) == 7) {
                found = candidate;
                break;
            }
        }
        byte[] sps = (byte[]) found;
        // Returns null when there is no SPS, or when it is too short to hold the three bytes read
        // below.
        if (sps == null || sps.length < 4) {
            return null;
        }
        // The bytes after the header are profile, constraint flags and level, in two hex digits
        // each. SPS bytes 67 42 C0 1F give "avc1.42C01F".
        return String.format("avc1.%02X%02X%02X", Arrays.copyOf(new Object[]{Integer.valueOf(sps[1] & 255), Integer.valueOf(sps[2] & 255), Integer.valueOf(sps[3] & 255)}, 3));
    }

    /**
     * Rounds the scaled size down to a multiple of 16, never below 16. 1080 at ratio 0.5 gives
     * 540, then 528; 1080 at 624 / 1080.0 (a hair under 624 in doubles) gives 624.
     */
    public static final int scaleDimension(double ratio, int size) {
        return Math.max(16, (int) Math.floor(size * ratio + 1e-9) / 16 * 16);
    }

    /**
     * Maps the built-in earpiece to EARPIECE, the built-in speaker to SPEAKER and the listed types to
     * HEADSET. Any other value, including unknown ones, maps to OTHER.
     */
    public static AudioOutput toAudioRoute(int audioDeviceType) {
        if (audioDeviceType != AudioDeviceInfo.TYPE_BUILTIN_EARPIECE) {
            if (audioDeviceType != AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) {
                if (audioDeviceType != AudioDeviceInfo.TYPE_WIRED_HEADSET && audioDeviceType != AudioDeviceInfo.TYPE_WIRED_HEADPHONES && audioDeviceType != AudioDeviceInfo.TYPE_BLUETOOTH_SCO && audioDeviceType != AudioDeviceInfo.TYPE_BLUETOOTH_A2DP && audioDeviceType != AudioDeviceInfo.TYPE_USB_DEVICE && audioDeviceType != AudioDeviceInfo.TYPE_USB_HEADSET && audioDeviceType != AudioDeviceInfo.TYPE_HEARING_AID && audioDeviceType != AudioDeviceInfo.TYPE_BLE_HEADSET && audioDeviceType != AudioDeviceInfo.TYPE_BLE_SPEAKER) {
                    return AudioOutput.OTHER;
                }
                return AudioOutput.HEADSET;
            }
            return AudioOutput.SPEAKER;
        }
        return AudioOutput.EARPIECE;
    }

    /**
     * Returns the named integer, or the fallback when the key is missing, the value is not a
     * primitive, or its content is not an integer. For example, {"fps": 15} gives 15 and {"fps":
     * "abc"} gives the fallback.
     */
    public static final int getIntConfig(JsonObject jsonObject, String name, int fallback) {
        Integer num;
        try {
            JsonElement element = jsonObject.get(name);
            num = element != null ? JsonElementKt.getIntOrNull(JsonElementKt.getJsonPrimitive(element)) : null;
        } catch (Throwable t) {
            Object failure = ResultKt.createFailure(t);
            if (failure instanceof Result.Failure) {
                failure = (Integer) null;
            }
            num = (Integer) failure;
        }
        return num != null ? num.intValue() : fallback;
    }

    public static void startLiveService(MainActivity activity, boolean mic, boolean screen, SessionCallback consentGranted) {
        // The consent callback is stored only for screen sharing, before any service work, so a
        // service start can pick it up.
        if (screen) {
            LiveClassService.startCallback = consentGranted;
        }
        LiveClassService liveClassService = LiveClassService.instance;
        // A running service is updated in place, and the stored callback is left as set.
        if (liveClassService != null) {
            liveClassService.updateForeground(mic, screen);
            return;
        }
        // With neither mic nor screen requested and no service running, nothing is started.
        if (mic || screen) {
            try {
                Intent intent = new Intent(activity, (Class<?>) LiveClassService.class).putExtra("mic", mic).putExtra("screen", screen);
                if (Build.VERSION.SDK_INT >= 26) {
                    CompatStarter.startForegroundService(activity, intent);
                } else {
                    activity.startService(intent);
                }
            } catch (Exception e) {
                Log.w("LiveClassService", "could not start the service", e);
                // If the service cannot start, a pending screen callback is cleared and called
                // with false, so the consent flow ends as refused instead of waiting.
                if (screen) {
                    Function1 callback = LiveClassService.startCallback;
                    if (callback != null) {
                        LiveClassService.startCallback = null;
                        callback.invoke(Boolean.FALSE);
                    }
                }
            }
        }
    }
}
