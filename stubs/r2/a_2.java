// Stand-in for kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder: a() is element(name, descriptor), b the names.
package r2;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class a_2 {
    public final List<String> b = new ArrayList<>();
    final List<SerialDescriptor> descriptors = new ArrayList<>();

    /** The name goes to the descriptor separately (r2.e_2), so it is not kept here. */
    public a_2(String serialName) {
    }

    /**
     * Takes a repeated name as well, unlike kotlinx's element(), which throws for a name already
     * added.
     */
    public static void a(a_2 builder, String elementName, SerialDescriptor descriptor) {
        builder.b.add(elementName);
        builder.descriptors.add(descriptor);
    }
}
