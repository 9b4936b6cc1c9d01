// Stand-in for kotlinx.serialization.json.JsonPrimitive (also named u2.B_2): b() is content, c() isString.
package u2;

public abstract class JsonPrimitive extends m_2 {
    JsonPrimitive(kotlinx.serialization.json.JsonPrimitive value) {
        super(value);
    }

    public final String b() {
        return ((kotlinx.serialization.json.JsonPrimitive) value).getContent();
    }

    public final boolean c() {
        return ((kotlinx.serialization.json.JsonPrimitive) value).isString();
    }
}
