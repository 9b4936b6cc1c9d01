// Stand-in for kotlinx.serialization.json.JsonBuilder: a is encodeDefaults, b ignoreUnknownKeys (T0.b_2.d applies them).
package u2;

/**
 * Holds only two settings.
 */
public final class h_2 {
    public boolean a;
    public boolean b;
}
