// Stand-in for kotlinx.serialization.json.JsonElement (also named u2.m_2): wraps a real kotlinx JsonElement.
package u2;

public abstract class JsonElement {
    /** The real kotlinx element this one hands on to. */
    public final kotlinx.serialization.json.JsonElement value;

    JsonElement(kotlinx.serialization.json.JsonElement value) {
        this.value = value;
    }

    /** Wraps a real element in the stand-in of its kind. */
    static m_2 of(kotlinx.serialization.json.JsonElement element) {
        if (element instanceof kotlinx.serialization.json.JsonNull) {
            return u.INSTANCE;
        }
        if (element instanceof kotlinx.serialization.json.JsonPrimitive) {
            return new B_2((kotlinx.serialization.json.JsonPrimitive) element);
        }
        if (element instanceof kotlinx.serialization.json.JsonObject) {
            return new x_2((kotlinx.serialization.json.JsonObject) element);
        }
        return new JsonArray((kotlinx.serialization.json.JsonArray) element);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof JsonElement && value.equals(((JsonElement) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
