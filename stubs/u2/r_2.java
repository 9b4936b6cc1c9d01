// Stand-in for kotlinx.serialization.json.JsonLiteral under its shrunk name: wraps a real JsonLiteral.
package u2;

public final class r_2 extends B_2 {
    public r_2(Object body, boolean isString) {
        super(new kotlinx.serialization.json.JsonLiteral(body, isString, null));
    }
}
