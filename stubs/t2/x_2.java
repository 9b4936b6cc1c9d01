// Stand-in for kotlinx.serialization.internal.InlineClassDescriptor under its shrunk name: holds the real descriptor.
package t2;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class x_2 {
    public final SerialDescriptor real;

    public x_2(SerialDescriptor real) {
        this.real = real;
    }
}
