// Stand-in for kotlinx.serialization.json.JsonElementSerializer (also named u2.o_2): hands on to the real one.
package u2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public class JsonElementSerializer implements KSerializer<JsonElement> {
    public static final JsonElementSerializer a = new JsonElementSerializer();

    private static final kotlinx.serialization.json.JsonElementSerializer REAL =
            kotlinx.serialization.json.JsonElementSerializer.INSTANCE;

    JsonElementSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return REAL.getDescriptor();
    }

    @Override
    public JsonElement deserialize(Decoder decoder) {
        return JsonElement.of(REAL.deserialize(decoder));
    }

    @Override
    public void serialize(Encoder encoder, JsonElement element) {
        REAL.serialize(encoder, element.value);
    }
}
