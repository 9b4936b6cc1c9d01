/*
 * Builds one value for each kind when invoked as a Function0. ImageLoader wraps kind 0 in
 * LazyKt.lazy, and ConfigLambda kind 6 passes kinds 4 to 8 to u2.p_2. Kinds 0, 1, 9 and 10 call
 * newBuilder on the shared App.httpClient, so the derived clients share its connection pool and
 * dispatcher. Kind 2 builds an independent client with OkHttp defaults. Kind 3 builds a descriptor
 * named kotlin.Unit, and kinds 4 to 8 return JSON element descriptors.
 */
package app.cache;

import com.dorviria.classeh.App;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.json.JsonPrimitiveSerializer;

import okhttp3.OkHttpClient;

/**
 * Crea valores perezosos: clientes HTTP derivados del cliente de la app,
 * el descriptor de kotlin.Unit y los serializadores de JSON.
 */
public final class ProviderFactory implements Function0 {

	/**
	 * Selects what a() builds. Unknown values yield Unit.INSTANCE.
	 */
	public final int kind;

	/**
	 * The kind is not range-checked; any value outside 0 to 10 makes invoke return Unit.INSTANCE.
	 */
	public ProviderFactory(final int kind) {
		this.kind = kind;
	}

	@Override
	public final Object invoke() {
		// Each call builds a new client for kinds 0 to 2, 9 and 10; nothing is cached inside this
		// class.
		return switch (kind) {
			case 0 -> {
				// Cases 0, 1, 9 and 10 start from the shared App.httpClient's builder. They differ
				// only in what builder.callTimeout gets: 3, 5, 20 or 15.
				final OkHttpClient.Builder builder = ((OkHttpClient) App.httpClient.getValue()).newBuilder();
				final TimeUnit unit = TimeUnit.SECONDS;
				// callTimeout limits the whole call, from connecting to reading the body.
				builder.callTimeout(3L, unit);
				yield builder.build();
			}
			case 1 -> {
				final OkHttpClient.Builder builder = ((OkHttpClient) App.httpClient.getValue()).newBuilder();
				final TimeUnit unit = TimeUnit.SECONDS;
				builder.callTimeout(5L, unit);
				yield builder.build();
			}
			case 2 -> {
				final Lazy client = App.httpClient;
				// The shared Lazy is read but getValue is not called, so this does not initialize
				// the shared client.
				yield new OkHttpClient.Builder().build();
			}
			case 3 -> {
				final r2.g_2 serialKind = r2.g_2.e;
				final SerialDescriptor[] typeParameters = new SerialDescriptor[0];
				if (StringsKt.isBlank("kotlin.Unit")) {
					throw new IllegalArgumentException("Blank serial names are prohibited");
				}
				if (serialKind.equals(r2.g_2.b)) {
					throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
				}
				final r2.a_2 descriptorBuilder = new r2.a_2("kotlin.Unit");
				// The element count is taken from the builder's list b, and nothing is added to
				// that builder between its creation and this line.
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
			// Unlike its neighbours, this kind returns the u2.s_2.b field directly instead of
			// calling getDescriptor.
			case 6 -> u2.s_2.b;
			case 7 -> JsonObjectSerializer.INSTANCE.getDescriptor();
			case 8 -> JsonArraySerializer.INSTANCE.getDescriptor();
			case 9, 10 -> {
				final OkHttpClient.Builder builder = ((OkHttpClient) App.httpClient.getValue()).newBuilder();
				final TimeUnit unit = TimeUnit.SECONDS;
				Intrinsics.checkNotNullParameter(unit, "unit");
				builder.connectTimeout(10L, unit);
				Intrinsics.checkNotNullParameter(unit, "unit");
				builder.readTimeout(10L, unit);
				// Kind 9 passes 20 and kind 10 passes 15. Both set the connect and read timeouts to 10.
				builder.callTimeout(this.kind == 9 ? 20L : 15L, unit);
				yield builder.build();
			}
			default -> Unit.INSTANCE;
		};
	}

	/**
	 * The serializer argument is ignored, so every instance made this way yields the kotlin.Unit
	 * descriptor.
	 */
	public ProviderFactory(final ObjectSerializer serializer) {
		this.kind = 3;
	}
}
