/*
 * Holds shared JSON helpers: a Json instance built by T0.b_2.d, a reader for a primitive's text,
 * and a regex for ISO-style timestamps.
 */
package app.cache;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonPrimitive;

import kotlin.text.Regex;

public abstract class DateTimeUtils {

    public static final Json lazyValue = T0.b_2.d(new ConfigLambda(1));

    // Returns the element's string content, or null when it is not a non-null primitive.
    public static String bodyText(JsonElement element) {
        JsonPrimitive primitive = element instanceof JsonPrimitive
                ? (JsonPrimitive) element : null;
        // JsonNull is itself a JsonPrimitive, so it is excluded explicitly; without this check a
        // JSON null would come back as its content string "null".
        JsonPrimitive content = primitive != null && !(primitive instanceof JsonNull) ? primitive : null;
        return content != null ? content.getContent() : null;
    }

    /**
     * Groups 1 to 6 capture year, month, day, hour, minute and second, with T, t or a space
     * between date and time. Group 7 is an optional 1 to 9 digit fraction after '.' or ','. Group
     * 8 is the zone: Z, z, or a sign with two hour digits and optional minutes, with or without a
     * colon.
     */
    public static final Regex isoTimestampPattern = new Regex(
            "(\\d{4})-(\\d{2})-(\\d{2})[Tt ](\\d{2}):(\\d{2}):(\\d{2})(?:[.,](\\d{1,9}))?([Zz]|[+-]\\d{2}(?::?\\d{2})?)");
}
