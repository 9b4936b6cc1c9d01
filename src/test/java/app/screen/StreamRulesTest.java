/*
 * Pins the pure rules behind screen sharing: the text frame format, the codec string read from an
 * SPS, capture sizes rounded to 16s, and how an audio device type maps to an output route.
 */
package app.screen;

import static android.media.AudioDeviceInfo.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.ByteBuffer;
import java.util.Base64;

import org.junit.Test;

public class StreamRulesTest {
    /**
     * Lets bytes above 127, such as 0xC0, be written as plain ints.
     */
    static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void frameCodecSizeAndRouteRules() {
        // Text frames: "#type,timestamp,base64(payload)", the timestamp read big-endian from bytes 1-8.
        long timestamp = 0x0080FF0123456789L;
        // Lengths 0 to 3 cover every Base64 padding case, including an empty payload; the bytes
        // i*37+200 wrap, so most of them are negative.
        for (int n : new int[] {0, 1, 2, 3, 100}) {
            byte[] payload = new byte[n];
            for (int i = 0; i < n; i++) {
                payload[i] = (byte) (i * 37 + 200);
            }
            // The timestamp holds 0x80 and 0xFF bytes, so a sign-extended read would print a
            // different decimal.
            byte[] packet = ByteBuffer.allocate(9 + n).put((byte) 1).putLong(timestamp).put(payload).array();
            assertEquals("#1," + timestamp + "," + Base64.getEncoder().encodeToString(payload),
                    StreamUtils.encodeFrame(packet));
        }

        // The SPS's profile, constraints and level: the encoder's baseline behind a 4-byte start
        // code, a High-profile one after an access-unit delimiter; none without an SPS.
        assertEquals("avc1.42C01F", StreamUtils.getCodecString(bytes(0, 0, 0, 1, 0x67, 0x42, 0xC0, 0x1F, 0, 0, 0, 1, 0x68, 0xCE)));
        assertEquals("avc1.640028", StreamUtils.getCodecString(bytes(0, 0, 1, 9, 0x10, 0, 0, 1, 0x67, 0x64, 0, 0x28, 0xAC)));
        assertNull(StreamUtils.getCodecString(bytes(0, 0, 1, 0x65, 7)));

        // Sizes: rounded down to 16s; at a limit exactly the limit; never below 16.
        assertEquals(464, StreamUtils.scaleDimension(1, 470));
        // 624/1080 of 1080 is exactly the limit and already a multiple of 16, so floating point
        // must not drop it to 608.
        assertEquals(624, StreamUtils.scaleDimension(624.0 / 1080, 1080));
        // 0.01 × 320 = 3.2, which rounds down to 0 and is raised to the 16 minimum.
        assertEquals(16, StreamUtils.scaleDimension(0.01, 320));

        // Audio devices: earpiece, loudspeaker, wired/Bluetooth headsets, anything else.
        assertEquals(AudioOutput.EARPIECE, StreamUtils.toAudioRoute(TYPE_BUILTIN_EARPIECE));
        assertEquals(AudioOutput.SPEAKER, StreamUtils.toAudioRoute(TYPE_BUILTIN_SPEAKER));
        for (int headset : new int[] {TYPE_WIRED_HEADSET, TYPE_BLUETOOTH_SCO, TYPE_BLE_HEADSET}) {
            assertEquals(AudioOutput.HEADSET, StreamUtils.toAudioRoute(headset));
        }
        assertEquals(AudioOutput.OTHER, StreamUtils.toAudioRoute(TYPE_HDMI));
    }
}
