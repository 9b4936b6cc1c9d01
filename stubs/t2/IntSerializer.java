// Stand-in for kotlinx.serialization.internal.IntSerializer under a shrunk package: hands on to the real one.
package t2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class IntSerializer implements KSerializer<Integer> {
    public static final IntSerializer a = new IntSerializer(kotlinx.serialization.internal.IntSerializer.INSTANCE);

    private final KSerializer<Integer> real;

    IntSerializer(KSerializer<Integer> real) {
        this.real = real;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return real.getDescriptor();
    }

    @Override
    public final Integer deserialize(Decoder decoder) {
        return real.deserialize(decoder);
    }

    @Override
    public final void serialize(Encoder encoder, Integer value) {
        real.serialize(encoder, value);
    }
}
