package app.cache;

import com.dorviria.classeh.App;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.json.JsonPrimitiveSerializer;

/**
 * Crea valores perezosos: clientes HTTP derivados del cliente de la app,
 * el descriptor de kotlin.Unit y los serializadores de JSON.
 */
public final class ProviderFactory implements V1.a_2 {

	/**
	 * Selects what a() builds. Unknown values yield Unit.INSTANCE.
	 */
	public final int kind;

	public ProviderFactory(final int kind) {
		this.kind = kind;
	}

	@Override
	public final Object a() {
		return switch (kind) {
			case 0 -> {
				// Cases 0, 1, 9 and 10 start from the shared App.httpClient's builder. They differ
				// only in what builder.a gets: 3, 5, 20 or 15.
				final x2.o_2 builder = ((x2.p_2) App.httpClient.getValue()).a();
				final TimeUnit unit = TimeUnit.SECONDS;
				builder.a(3L);
				yield new x2.p_2(builder);
			}
			case 1 -> {
				final x2.o_2 builder = ((x2.p_2) App.httpClient.getValue()).a();
				final TimeUnit unit = TimeUnit.SECONDS;
				builder.a(5L);
				yield new x2.p_2(builder);
			}
			case 2 -> {
				final Lazy client = App.httpClient;
				// Case 2 uses a fresh builder that is not derived from App.httpClient.
				yield new x2.p_2(new x2.o_2());
			}
			case 3 -> {
				final r2.g_2 serialKind = r2.g_2.e;
				final SerialDescriptor[] typeParameters = new SerialDescriptor[0];
				// Rejects a blank name and the CLASS kind, which needs a different builder.
				if (d2.j_2.l0("kotlin.Unit")) {
					throw new IllegalArgumentException("Blank serial names are prohibited");
				}
				if (serialKind.equals(r2.g_2.b)) {
					throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
				}
				final r2.a_2 descriptorBuilder = new r2.a_2("kotlin.Unit");
				yield new r2.e_2(
						"kotlin.Unit",
						serialKind,
						descriptorBuilder.b.size(),
						ArraysKt.toList(typeParameters),
						descriptorBuilder
				);
			}
			case 4 -> JsonPrimitiveSerializer.INSTANCE.getDescriptor();
			case 5 -> JsonNullSerializer.INSTANCE.getDescriptor();
			case 6 -> u2.s_2.b;
			case 7 -> JsonObjectSerializer.INSTANCE.getDescriptor();
			case 8 -> JsonArraySerializer.INSTANCE.getDescriptor();
			case 9, 10 -> {
				final x2.o_2 builder = ((x2.p_2) App.httpClient.getValue()).a();
				final TimeUnit unit = TimeUnit.SECONDS;
				Intrinsics.checkNotNullParameter(unit, "unit");
				builder.w = y2.b_2.b(10L);
				Intrinsics.checkNotNullParameter(unit, "unit");
				builder.x = y2.b_2.b(10L);
				// Kind 9 passes 20 and kind 10 passes 15. Both set w and x from 10.
				builder.a(this.kind == 9 ? 20L : 15L);
				yield new x2.p_2(builder);
			}
			default -> Unit.INSTANCE;
		};
	}

	/**
	 * The argument is not kept, and this constructor always selects kind 3.
	 */
	public ProviderFactory(final ObjectSerializer serializer) {
		this.kind = 3;
	}
}
