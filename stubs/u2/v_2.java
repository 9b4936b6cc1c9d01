// Stand-in for kotlinx's JsonNullSerializer under its shrunk name: b is its real descriptor.
package u2;

public final class v_2 {
    public static final kotlinx.serialization.descriptors.SerialDescriptor b = kotlinx.serialization.json.JsonNull.INSTANCE.serializer().getDescriptor();

    private v_2() {
    }
}
