// Stand-in for kotlinx.serialization.internal.LinkedHashMapSerializer under its shrunk name (MapSerializer(key, value)): hands on to the real one.
package t2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class D_2 implements KSerializer<java.util.Map> {
    private final KSerializer real;

    public D_2(KSerializer key, KSerializer value) {
        this.real = kotlinx.serialization.builtins.BuiltinSerializersKt.MapSerializer(key, value);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return real.getDescriptor();
    }

    @Override
    public final java.util.Map deserialize(Decoder decoder) {
        return (java.util.Map) real.deserialize(decoder);
    }

    @Override
    public final void serialize(Encoder encoder, java.util.Map value) {
        real.serialize(encoder, value);
    }
}
