// Stand-in for kotlinx.serialization.json.Json: b() is decodeFromString, c() encodeToString, on a real Json.
package u2;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;

public final class q_2 {
    private final Json json;

    public q_2(Json json) {
        this.json = json;
    }

    public Object b(String text, DeserializationStrategy deserializer) {
        return json.decodeFromString(deserializer, text);
    }

    public String c(SerializationStrategy serializer, Object value) {
        return json.encodeToString(serializer, value);
    }
}
