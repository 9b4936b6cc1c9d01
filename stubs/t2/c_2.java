// Stand-in for kotlinx.serialization.internal.ArrayListSerializer under its shrunk name (ListSerializer(element)): hands on to the real one.
package t2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class c_2 implements KSerializer<java.util.List> {
    private final KSerializer real;

    public c_2(KSerializer element) {
        this.real = kotlinx.serialization.builtins.BuiltinSerializersKt.ListSerializer(element);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return real.getDescriptor();
    }

    @Override
    public final java.util.List deserialize(Decoder decoder) {
        return (java.util.List) real.deserialize(decoder);
    }

    @Override
    public final void serialize(Encoder encoder, java.util.List value) {
        real.serialize(encoder, value);
    }
}
