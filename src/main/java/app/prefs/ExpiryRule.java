/*
 * Names the key that stores the kept count and formats a time as a calendar-day key.
 */
package app.prefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Daily sets: a set-valued preference holds the day keys it was recorded on, and only today's
 * survives (FunctionAdapter kind 2); COUNT_KEY then holds how many sets were kept.
 */
public final class ExpiryRule {
    public static final Key COUNT_KEY = new Key("count");

    /** The local calendar day of a time, e.g. "2024-03-01". */
    public final String dayKey(long timeMillis) {
        // Locale.US keeps the digits ASCII on every device; the device's time zone decides which
        // day it is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }
}
