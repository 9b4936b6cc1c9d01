// Stand-in for kotlinx.serialization.internal.StringSerializer under a shrunk package (also named t2.Z_2): hands on to the real one.
package t2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public class StringSerializer implements KSerializer<String> {
    public static final Z_2 a = new Z_2();

    private final KSerializer<String> real;

    StringSerializer(KSerializer<String> real) {
        this.real = real;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return real.getDescriptor();
    }

    @Override
    public final String deserialize(Decoder decoder) {
        return real.deserialize(decoder);
    }

    @Override
    public final void serialize(Encoder encoder, String value) {
        real.serialize(encoder, value);
    }
}
