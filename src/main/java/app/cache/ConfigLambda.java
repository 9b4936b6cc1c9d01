/*
 * Maps an integer kind to one of several unrelated single-argument callbacks, so one class can
 * serve many call sites. invoke casts its argument to whatever type the chosen case expects, so a
 * mismatched argument fails with ClassCastException. Kinds 0, 1, 8 and 9 set flags on a u2.h_2
 * receiver. Kind 6 fills a descriptor builder with five entries whose descriptors come from
 * ProviderFactory. Kinds 7 and 10 through 15 turn entries, bytes, stack frames or regex matches
 * into strings. Any kind outside 0 to 15 expects a Boolean.
 */
package app.cache;

import com.dorviria.classeh.config.AppConfig;
import com.dorviria.classeh.config.AppConfigParser;
import com.dorviria.classeh.crash.CrashReport;
import com.dorviria.classeh.crash.CrashReporter;

import g2.r_2;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import app.json.reader.w_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.JsonElement;

/**
 * The kind picks the function applied to the argument. Cases that return no value yield Unit.INSTANCE.
 */
public final class ConfigLambda implements Function1 {

	/**
	 * Fixed at construction, so an instance always applies the same function.
	 */
	public final int kind;

	public ConfigLambda(final int kind) {
		this.kind = kind;
	}

	@Override
	public final Object invoke(final Object obj) {
		switch (kind) {
			case 0: {
				final u2.h_2 Json = (u2.h_2) obj;
				Intrinsics.checkNotNullParameter(Json, "$this$Json");
				// Cases 0, 1 and 8 only set b; case 9 also sets a.
				Json.b = true;
				break;
			}
			case 1: {
				final u2.h_2 Json = (u2.h_2) obj;
				Intrinsics.checkNotNullParameter(Json, "$this$Json");
				Json.b = true;
				break;
			}
			case 2: {
				((Integer) obj).intValue();
				Set set = E1.f_2.j;
				break;
			}
			case 3: {
				final File it = (File) obj;
				Intrinsics.checkNotNullParameter(it, "it");
				// The Boolean is true only for an existing regular file; directories and missing
				// paths give false.
				return it.isFile();
			}
			case 4: {
				final Throwable it = (Throwable) obj;
				Intrinsics.checkNotNullParameter(it, "it");
				// Returns null when the throwable has no cause.
				return it.getCause();
			}
			case 5: {
				final L1.g_2 it = (L1.g_2) obj;
				// Returns null for any other subtype and for a null argument, since instanceof is
				// false for null.
				return it instanceof r_2 ? (r_2) it : null;
			}
			case 6: {
				final r2.a_2 receiver = (r2.a_2) obj;
				Intrinsics.checkNotNullParameter(receiver, "$this$buildSerialDescriptor");
				// With kind 6 these register kinds 4 through 8, which yield the descriptors of
				// JsonPrimitiveSerializer, JsonNullSerializer, u2.s_2.b, JsonObjectSerializer and
				// JsonArraySerializer. Any other kind reaching here would select other factories.
				r2.a_2.a(
						receiver,
						"JsonPrimitive",
						new u2.p_2(new ProviderFactory(this.kind - 2)));
				r2.a_2.a(
						receiver,
						"JsonNull",
						new u2.p_2(new ProviderFactory(this.kind - 1)));
				r2.a_2.a(
						receiver,
						"JsonLiteral",
						new u2.p_2(new ProviderFactory(this.kind)));
				r2.a_2.a(
						receiver,
						"JsonObject",
						new u2.p_2(new ProviderFactory(this.kind + 1)));
				r2.a_2.a(
						receiver,
						"JsonArray",
						new u2.p_2(new ProviderFactory(this.kind + 2)));
				break;
			}
			case 7: {
				final Map.Entry destruct = (Map.Entry) obj;
				Intrinsics.checkNotNullParameter(destruct, "<destruct>");
				// The entry key must be a String and its value a JsonElement, or the casts throw.
				final String key = (String) destruct.getKey();
				final JsonElement value = (JsonElement) destruct.getValue();
				final StringBuilder builder = new StringBuilder();
				// w_2.a writes the key ahead of the colon; the value is then appended through its
				// own toString.
				w_2.a(builder, key);
				builder.append(':').append(value);
				final String toString = builder.toString();
				Intrinsics.checkNotNullExpressionValue(toString, "toString(...)");
				return toString;
			}
			case 8: {
				final u2.h_2 Json = (u2.h_2) obj;
				final AppConfigParser companion = AppConfig.Companion;
				Intrinsics.checkNotNullParameter(Json, "$this$Json");
				Json.b = true;
				break;
			}
			case 9: {
				final u2.h_2 Json = (u2.h_2) obj;
				final CrashReporter companion = CrashReport.Companion;
				Intrinsics.checkNotNullParameter(Json, "$this$Json");
				Json.b = true;
				Json.a = true;
				break;
			}
			case 10: {
				Object[] args = new Object[1];
				final Byte b = (Byte) obj;
				args[0] = b;
				b.byteValue();
				// %x prints a negative Byte in its unsigned form, so (byte) -1 gives "ff" and 10
				// gives "0a"; a null Byte fails earlier at the unboxing line.
				return String.format("%02x", Arrays.copyOf(args, 1));
			}
			case 11: {
				final StackTraceElement element = (StackTraceElement) obj;
				// For example, a frame in Thread.run becomes "|java.lang.Thread.run"; file names
				// and line numbers are dropped.
				return "|" + element.getClassName() + "." + element.getMethodName();
			}
			case 12: {
				final MatchResult it = (MatchResult) obj;
				Intrinsics.checkNotNullParameter(it, "it");
				// Keeps capture group 1 and replaces the rest of the match with the literal
				// "<input>". The pattern must define group 1, or get(1) throws.
				return it.getGroupValues().get(1) + "<input>";
			}
			case 13: {
				final MatchResult it = (MatchResult) obj;
				Intrinsics.checkNotNullParameter(it, "it");
				return "Value <value> " + it.getGroupValues().get(1);
			}
			case 14: {
				final MatchResult m = (MatchResult) obj;
				Intrinsics.checkNotNullParameter(m, "m");
				final String userWithHost = (String) m.getGroupValues().get(2);
				// If there is no '@', the whole string is kept, so "u:p@h" gives "h" and "h" stays
				// "h".
				final String sanitized = StringsKt.substringAfterLast(userWithHost, '@', userWithHost);
				return m.getGroupValues().get(1) + "://" + sanitized + (((CharSequence)m.getGroupValues().get(3)).length() > 0 ? "/..." : "");
			}
			case 15: {
				final MatchResult it = (MatchResult) obj;
				Intrinsics.checkNotNullParameter(it, "it");
				return it.getGroupValues().get(1) + "/...";
			}
			// A null argument throws NullPointerException, and a non-Boolean argument throws
			// ClassCastException.
			default: {
				((Boolean) obj).getClass();
			}
		}
		// Cases that end in break, and the default case, reach this line.
		return Unit.INSTANCE;
	}
}
