// Stand-in for kotlinx.serialization.builtins.BuiltinSerializersKt: m() is nullable, a() MapSerializer(String, value).
package I0;

import kotlinx.serialization.KSerializer;

public final class a_2 {
    private a_2() {
    }

    public static KSerializer m(KSerializer serializer) {
        return kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(serializer);
    }

    public static t2.D_2 a(KSerializer valueSerializer) {
        return new t2.D_2(t2.Z_2.a, valueSerializer);
    }
}
