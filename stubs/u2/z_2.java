// Stand-in for kotlinx's JsonObjectSerializer under its shrunk name: b is its real descriptor.
package u2;

public final class z_2 {
    public static final kotlinx.serialization.descriptors.SerialDescriptor b = kotlinx.serialization.json.JsonObject.Companion.serializer().getDescriptor();

    private z_2() {
    }
}
