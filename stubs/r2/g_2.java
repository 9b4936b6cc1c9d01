// Stand-in for kotlinx.serialization.descriptors.StructureKind under its shrunk name: b is CLASS, e OBJECT.
package r2;

import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;

public final class g_2 {
    /**
     * Only CLASS and OBJECT exist here, unlike StructureKind.
     */
    public static final g_2 b = new g_2(StructureKind.CLASS.INSTANCE);
    public static final g_2 e = new g_2(StructureKind.OBJECT.INSTANCE);

    /** The real kind. */
    public final SerialKind kind;

    private g_2(SerialKind kind) {
        this.kind = kind;
    }
}
