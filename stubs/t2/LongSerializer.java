// Stand-in for kotlinx.serialization.internal.LongSerializer under a shrunk package (also named t2.H_2): hands on to the real one.
package t2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public class LongSerializer implements KSerializer<Long> {
    public static final H_2 a = new H_2();

    private final KSerializer<Long> real;

    LongSerializer(KSerializer<Long> real) {
        this.real = real;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return real.getDescriptor();
    }

    @Override
    public final Long deserialize(Decoder decoder) {
        return real.deserialize(decoder);
    }

    @Override
    public final void serialize(Encoder encoder, Long value) {
        real.serialize(encoder, value);
    }
}
