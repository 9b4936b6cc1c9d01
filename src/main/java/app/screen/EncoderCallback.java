/*
 * Receives the MediaCodec callbacks of a ScreenEncoder on the encoder's handler thread and turns
 * output buffers into data for its FrameSink. Codec-config buffers are kept as the encoder's sps
 * and announced with a codec string and the current size. Other buffers become packets that are
 * posted to the session's main handler through a BackgroundTask. Every callback compares the codec
 * against encoder.codec, so callbacks from a codec that a resize or teardown has already replaced
 * or cleared are dropped.
 */
package app.screen;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.cache.BackgroundTask;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import stream.FrameSink;

public final class EncoderCallback extends MediaCodec.Callback {
    public final ScreenEncoder encoder;

    public EncoderCallback(ScreenEncoder encoder) {
        this.encoder = encoder;
    }

    @Override // android.media.MediaCodec.Callback
    public final void onError(MediaCodec c, MediaCodec.CodecException e) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(e, "e");
        ScreenEncoder encoder = this.encoder;
        // Only errors from the current codec stop the encoder; errors from an old codec are
        // ignored.
        if (c == encoder.codec) {
            encoder.fail(e);
        }
    }

    @Override // android.media.MediaCodec.Callback
    public final void onInputBufferAvailable(MediaCodec c, int index) {
        Intrinsics.checkNotNullParameter(c, "c");
    }

    @Override // android.media.MediaCodec.Callback
    public final void onOutputBufferAvailable(MediaCodec c, int index, MediaCodec.BufferInfo info) {
        byte[] sps;
        ScreenEncoder encoder;
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(info, "info");
        if (c != this.encoder.codec) {
            return;
        }
        try {
            ByteBuffer outputBuffer = c.getOutputBuffer(index);
            // Empty or missing buffers copy nothing but are still released at the end of the try
            // block.
            if (outputBuffer != null && info.size > 0) {
                ((Buffer) outputBuffer).position(info.offset);
                ((Buffer) outputBuffer).limit(info.offset + info.size);
                int size = info.size;
                byte[] data = new byte[size];
                outputBuffer.get(data);
                // Flag 2 is the codec-config flag. Config buffers are stored even after stop; only
                // frames are filtered by the stopped flag.
                if ((info.flags & 2) != 0) {
                    // Codec config: kept to be sent again with key frames.
                    this.encoder.sps = data;
                    String codecString = StreamUtils.getCodecString(data);
                    if (codecString != null) {
                        ScreenEncoder screenEncoder = this.encoder;
                        // The arguments are in the order width, codec string, height. Nothing is
                        // sent when no SPS is found in the config.
                        screenEncoder.sink.onCodecConfig(((Number) screenEncoder.size.getFirst()).intValue(), codecString, ((Number) screenEncoder.size.getSecond()).intValue());
                    }
                } else if (!this.encoder.stopped) {
                    boolean keyFrame = (info.flags & 1) != 0;
                    FrameSink frameSink = (encoder = this.encoder).sink;
                    long timestamp = info.presentationTimeUs;
                    // Only key frames carry the stored config. Delta frames, and key frames that
                    // arrive before any config, get an empty prefix.
                    byte[] prefix = (!keyFrame || (sps = encoder.sps) == null) ? StreamUtils.EMPTY_BYTES : sps;
                    // Packet: key-frame flag, 8 bytes big-endian timestamp, codec config (key frames only), frame data.
                    byte[] packet = new byte[prefix.length + 9 + size];
                    packet[0] = keyFrame ? (byte) 1 : (byte) 0;
                    // Packs the timestamp most significant byte first. For example, 258 µs gives
                    // bytes 1 to 7 as 0 and byte 8 as 2, with byte 7 holding 1.
                    for (int i = 0; i < 8; i++) {
                        packet[i + 1] = (byte) (timestamp >>> ((7 - i) * 8));
                    }
                    ArraysKt.copyInto(prefix, packet, 9, 0, prefix.length);
                    ArraysKt.copyInto(data, packet, prefix.length + 9, 0, data.length);
                    ScreenShareSession screenShareSession = frameSink.session;
                    screenShareSession.mainHandler.post(new BackgroundTask(screenShareSession, frameSink, packet));
                }
            }
            // Every buffer taken from the codec is handed back so the codec can reuse it, whatever
            // branch ran above.
            c.releaseOutputBuffer(index, false);
        } catch (IllegalStateException e) {
            ScreenEncoder encoder2 = this.encoder;
            if (c != encoder2.codec || encoder2.stopped) {
                return;
            }
            encoder2.fail(e);
        }
    }

    @Override // android.media.MediaCodec.Callback
    public final void onOutputFormatChanged(MediaCodec c, MediaFormat format) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(format, "format");
    }
}
