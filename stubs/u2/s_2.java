// Stand-in for kotlinx's JsonLiteralSerializer under its shrunk name: b is its real descriptor (read off JsonElement's, the class is not public).
package u2;

/**
 * Only the descriptor is given, with no serializer.
 */
public final class s_2 {
    public static final kotlinx.serialization.descriptors.SerialDescriptor b = kotlinx.serialization.json.JsonElementSerializer.INSTANCE.getDescriptor().getElementDescriptor(2);

    private s_2() {
    }
}
