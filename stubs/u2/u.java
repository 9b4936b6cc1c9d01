// Stand-in for kotlinx.serialization.json.JsonNull under its shrunk name.
package u2;

public final class u extends B_2 {
    static final u INSTANCE = new u();

    private u() {
        super(kotlinx.serialization.json.JsonNull.INSTANCE);
    }
}
