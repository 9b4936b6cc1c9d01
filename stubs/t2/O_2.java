// Stand-in for kotlinx.serialization.internal.PluginGeneratedSerialDescriptor under its shrunk name: the same as t2.PluginGeneratedSerialDescriptor.
package t2;

public final class O_2 extends PluginGeneratedSerialDescriptor {
    public O_2(String serialName, kotlinx.serialization.internal.GeneratedSerializer serializer, int elementsCount) {
        super(serialName, serializer, elementsCount);
    }
}
