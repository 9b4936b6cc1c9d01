/*
 * Reads loading-state strings that may arrive quoted and maps them to a retry delay.
 */
package app.filechooser;

import java.util.Objects;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class LoadStateHints {
    /**
     * Matches two runs of 1 to 6 digits joined by 'x', e.g. "1920x1080".
     */
    public static final Regex DIMENSIONS_PATTERN = new Regex("(\\d{1,6})x(\\d{1,6})");

    /**
     * Delay in milliseconds before checking a loading state again, null when no check is needed.
     */
    public static Long getDelayForState(String value) {
        // Quotes are removed first, so "\"pending\"" and "pending" both give 1000; any other
        // state, or null, gives null.
        String state = stripQuotes(value);
        if (Objects.equals(state, "pending")) {
            return 1000L;
        }
        if (Objects.equals(state, "loading")) {
            return 5000L;
        }
        return null;
    }

    public static String stripQuotes(String value) {
        if (value != null) {
            String trimmed = StringsKt.trim(value).toString();
            if (trimmed != null) {
                // After trimming, only one pair of surrounding quotes is removed: " \"ab\" " gives
                // ab, while a lone "\"" stays as it is.
                if (trimmed.length() >= 2 && StringsKt.startsWith(trimmed, "\"", false) && StringsKt.endsWith(trimmed, "\"", false)) {
                    trimmed = trimmed.substring(1, trimmed.length() - 1);
                }
                return trimmed;
            }
        }
        return null;
    }
}
