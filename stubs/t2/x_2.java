// Stand-in for kotlinx.serialization.internal.InlineClassDescriptor under its shrunk name: only named as a type (nothing reads the descriptor it is made with).
package t2;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class x_2 {
    public x_2(SerialDescriptor real) {
    }
}
