// Stand-in for kotlinx.serialization.json.JsonElementKt under its shrunk name: a is jsonUnquotedLiteralDescriptor, a(String) JsonPrimitive(String).
package u2;

import kotlinx.serialization.json.JsonElementKt;

public final class n_2 {
    public static final t2.x_2 a = new t2.x_2(JsonElementKt.getJsonUnquotedLiteralDescriptor());

    private n_2() {
    }

    public static B_2 a(String value) {
        return new B_2(JsonElementKt.JsonPrimitive(value));
    }
}
