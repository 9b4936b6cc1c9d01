// Stand-in for kotlinx.serialization.json.JsonElementSerializer under its shrunk name: o_2.a is JsonElementSerializer.a.
package u2;

public final class o_2 extends JsonElementSerializer {
    private o_2() {
    }
}
