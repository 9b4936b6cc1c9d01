// Stand-in for kotlinx's JsonPrimitiveSerializer under its shrunk name: b is its real descriptor.
package u2;

public final class C_2 {
    public static final kotlinx.serialization.descriptors.SerialDescriptor b = kotlinx.serialization.json.JsonPrimitive.Companion.serializer().getDescriptor();

    private C_2() {
    }
}
