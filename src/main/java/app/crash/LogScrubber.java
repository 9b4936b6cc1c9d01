/*
 * Masks personal and secret data in free text by running a fixed sequence of regex replacements.
 * It then strips control characters, trims the text and cuts it to the requested length.
 */
package app.crash;

import app.cache.ConfigLambda;

import java.io.IOException;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class LogScrubber {
    /**
     * Keeps the label but drops everything after "JSON input:", newlines included because of (?s).
     */
    public static final Regex jsonPrefixPattern = new Regex("(?s)JSON input:\\s.*");
    public static final Regex valuePattern = new Regex("\\bValue (?s:.+?) ((?:at \\S+ )?of type)");
    public static final Regex characterPattern = new Regex("(?s)(at character \\d+ of ).*");
    public static final Regex ipv4Pattern = new Regex("\\b(?:\\d{1,3}\\.){3}\\d{1,3}\\b");
    public static final Regex ipv6Pattern = new Regex("\\b(?:[0-9A-Fa-f]{1,4}:){2,7}[0-9A-Fa-f]{1,4}\\b");
    public static final Regex urlPattern = new Regex("\\b([A-Za-z][A-Za-z0-9+.-]{1,15})://([^\\s/?#'\"<>()\\[\\]{},;]*)([^\\s'\"<>()\\[\\]{},;]*)");
    public static final Regex emailPattern = new Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    public static final Regex jwtPattern = new Regex("\\beyJ[A-Za-z0-9_-]+\\.[A-Za-z0-9_-]+(\\.[A-Za-z0-9_-]*)?");
    public static final Regex uuidPattern = new Regex("\\b[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}\\b");
    public static final Regex tokenPattern = new Regex("[A-Za-z0-9_+=-]{32,}");
    /**
     * Matches six or more digits in a row; it runs after IPs and UUIDs have already been masked.
     */
    public static final Regex numberPattern = new Regex("\\d{6,}");
    /**
     * Matches paths of at least three segments, such as /data/user/0, whose first slash is not
     * preceded by a word character, colon, slash or dot. A path inside a URL is skipped because
     * its first slash follows a host character, and /a/b is too short to match.
     */
    public static final Regex filePathPattern = new Regex("(?<![\\w:/.])(/[^\\s/:'\"]+/[^\\s/:'\"]+)(/[^\\s:'\"]*)+");
    /**
     * Merges runs of non-ASCII text separated only by whitespace, ASCII punctuation or control
     * characters into one match, so "Привет, мир" becomes a single <text>.
     */
    public static final Regex nonAsciiPattern = new Regex("[^\\x00-\\x7F]+(?:[\\s\\x00-\\x2F\\x3A-\\x40]*[^\\x00-\\x7F]+)*");

    /**
     * masks personal data in a message and cuts it to maxOutputChars
     * returns an empty string for a null or empty message
     */
    public static String scrub(int maxOutputChars, String text) throws IOException {
        String summary = text;
        if (summary == null || summary.length() == 0) {
            return "";
        }
        // Working on at most four times maxOutputChars bounds the regex work: with 200, only the
        // first 800 chars are scanned. A negative limit makes take throw.
        String shortened =
                StringsKt.take(summary, maxOutputChars * 4);
        String replaceFirst = jsonPrefixPattern.replace(shortened, "JSON input: <input>");
        String next = characterPattern
                .replace(replaceFirst, new ConfigLambda(12));
        next = valuePattern.replace(next, new ConfigLambda(13));
        next = urlPattern.replace(next, new ConfigLambda(14));
        next = emailPattern.replace(next, "<email>");
        // Order matters: JWTs and UUIDs are masked before tokenPattern, which would otherwise
        // match them as generic tokens.
        next = jwtPattern.replace(next, "<token>");
        next = uuidPattern.replace(next, "<uuid>");
        next = ipv4Pattern.replace(next, "<ip>");
        next = ipv6Pattern.replace(next, "<ip>");
        next = tokenPattern.replace(next, "<token>");
        next = numberPattern.replace(next, "<number>");
        next = filePathPattern
                .replace(next, new ConfigLambda(15));
        next = nonAsciiPattern.replace(next, "<text>");
        StringBuilder result = new StringBuilder();
        String str = next.toString();
        // Drops control characters left after masking, keeping only newline and tab.
        for (int it = 0; it < str.length(); it++) {
            char ch = str.charAt(it);
            boolean isAllowed = ch == '\n' || ch == '\t' || !Character.isISOControl(ch);
            if (isAllowed) {
                result.append(ch);
            }
        }
        String result2 = result.toString();
        // The final cut to maxOutputChars comes after trimming, so a placeholder at the end may be
        // cut short.
        return StringsKt.take(StringsKt.trim(result2).toString(), maxOutputChars);
    }
}
