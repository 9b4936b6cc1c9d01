// Stand-in for kotlinx.serialization.json.JsonKt's Json(builderAction): builds a real Json from the u2.h_2 settings.
package T0;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import kotlin.jvm.functions.Function1;

public final class b_2 {
    private b_2() {
    }

    public static Json d(Function1 builderAction) {
        u2.h_2 settings = new u2.h_2();
        builderAction.invoke(settings);
        // Only a and b reach the real builder, whereas kotlinx's Json(...) hands its own builder
        // to the action.
        return JsonKt.Json(Json.Default, builder -> {
            builder.setEncodeDefaults(settings.a);
            builder.setIgnoreUnknownKeys(settings.b);
            return kotlin.Unit.INSTANCE;
        });
    }
}
