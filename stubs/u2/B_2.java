// Stand-in for kotlinx.serialization.json.JsonPrimitive under its shrunk name: the same class as u2.JsonPrimitive.
package u2;

public class B_2 extends JsonPrimitive {
    public B_2(kotlinx.serialization.json.JsonPrimitive value) {
        super(value);
    }
}
