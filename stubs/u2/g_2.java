// Stand-in for kotlinx's JsonArraySerializer under its shrunk name: b is its real descriptor.
package u2;

public final class g_2 {
    public static final kotlinx.serialization.descriptors.SerialDescriptor b = kotlinx.serialization.json.JsonArray.Companion.serializer().getDescriptor();

    private g_2() {
    }
}
