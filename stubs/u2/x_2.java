// Stand-in for kotlinx.serialization.json.JsonObject under its shrunk name: the same class as u2.JsonObject.
package u2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class x_2 extends JsonObject {
    /** Members may be stand-in or real elements; the real JsonObject gets the real ones. */
    public x_2(Map<String, ?> content) {
        super(new kotlinx.serialization.json.JsonObject(unwrap(content)));
    }

    private static Map<String, kotlinx.serialization.json.JsonElement> unwrap(Map<String, ?> content) {
        Map<String, kotlinx.serialization.json.JsonElement> members = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : content.entrySet()) {
            Object member = entry.getValue();
            members.put(entry.getKey(), member instanceof JsonElement ? ((JsonElement) member).value
                    : (kotlinx.serialization.json.JsonElement) member);
        }
        return members;
    }
}
