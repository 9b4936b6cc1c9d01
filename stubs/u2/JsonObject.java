// Stand-in for kotlinx.serialization.json.JsonObject (also named u2.x_2): get() reads a member.
package u2;

public abstract class JsonObject extends m_2 {
    JsonObject(kotlinx.serialization.json.JsonObject value) {
        super(value);
    }

    /** The member under key, or null when there is none. */
    public final m_2 get(Object key) {
        kotlinx.serialization.json.JsonElement element = ((kotlinx.serialization.json.JsonObject) value).get(key);
        return element == null ? null : of(element);
    }
}
