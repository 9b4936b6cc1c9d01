package app.cache;

import kotlinx.serialization.json.Json;

import u2.B_2;
import u2.u;

public abstract class DateTimeUtils {

    public static final Json lazyValue = T0.b_2.d(new ConfigLambda(1));

    // Returns the element's string content, or null when it is not a non-null primitive.
    public static String bodyText(u2.m_2 element) {
        B_2 primitive = element instanceof B_2
                ? (B_2) element : null;
        B_2 content = primitive != null && !(primitive instanceof u) ? primitive : null;
        return content != null ? content.b() : null;
    }

    /**
     * Groups are year, month, day, hour, minute and second, then an optional 1–9 digit fraction
     * after '.' or ','. The zone is Z, ±hh, ±hhmm or ±hh:mm. The date and time may be separated by
     * T, t or a space.
     */
    public static final d2.h_2 isoTimestampPattern = new d2.h_2(
            "(\\d{4})-(\\d{2})-(\\d{2})[Tt ](\\d{2}):(\\d{2}):(\\d{2})(?:[.,](\\d{1,9}))?([Zz]|[+-]\\d{2}(?::?\\d{2})?)");
}
