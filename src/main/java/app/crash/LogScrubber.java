package app.crash;

import app.cache.ConfigLambda;

import d2.h_2;

import java.io.IOException;

import kotlin.text.StringsKt;

public abstract class LogScrubber {
    /**
     * (?s) lets the match run across newlines, so everything after "JSON input:" is replaced.
     */
    public static final h_2 jsonPrefixPattern = new h_2("(?s)JSON input:\\s.*");
    public static final h_2 valuePattern = new h_2("\\bValue (?s:.+?) ((?:at \\S+ )?of type)");
    public static final h_2 characterPattern = new h_2("(?s)(at character \\d+ of ).*");
    public static final h_2 ipv4Pattern = new h_2("\\b(?:\\d{1,3}\\.){3}\\d{1,3}\\b");
    public static final h_2 ipv6Pattern = new h_2("\\b(?:[0-9A-Fa-f]{1,4}:){2,7}[0-9A-Fa-f]{1,4}\\b");
    public static final h_2 urlPattern = new h_2("\\b([A-Za-z][A-Za-z0-9+.-]{1,15})://([^\\s/?#'\"<>()\\[\\]{},;]*)([^\\s'\"<>()\\[\\]{},;]*)");
    public static final h_2 emailPattern = new h_2("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    public static final h_2 jwtPattern = new h_2("\\beyJ[A-Za-z0-9_-]+\\.[A-Za-z0-9_-]+(\\.[A-Za-z0-9_-]*)?");
    public static final h_2 uuidPattern = new h_2("\\b[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}\\b");
    /**
     * Any run of 32 or more characters from this set counts as a token.
     */
    public static final h_2 tokenPattern = new h_2("[A-Za-z0-9_+=-]{32,}");
    public static final h_2 numberPattern = new h_2("\\d{6,}");
    /**
     * The lookbehind skips paths inside URLs or words. At least three segments are needed, so
     * "/data/user/0" matches but "/a/b" does not.
     */
    public static final h_2 filePathPattern = new h_2("(?<![\\w:/.])(/[^\\s/:'\"]+/[^\\s/:'\"]+)(/[^\\s:'\"]*)+");
    /**
     * Joins non-ASCII runs separated only by whitespace, control characters or ASCII punctuation
     * into one placeholder; ASCII letters or digits between runs split them.
     */
    public static final h_2 nonAsciiPattern = new h_2("[^\\x00-\\x7F]+(?:[\\s\\x00-\\x2F\\x3A-\\x40]*[^\\x00-\\x7F]+)*");

    /**
     * masks personal data in a message and cuts it to maxOutputChars
     * returns an empty string for a null or empty message
     */
    public static String scrub(int maxOutputChars, String text) throws IOException {
        String summary = text;
        // Null and empty input both give "".
        if (summary == null || summary.length() == 0) {
            return "";
        }
        // Cuts to 4 times the limit before the regexes run, bounding their work. A limit of 200
        // scans at most 800 characters.
        String shortened =
                StringsKt.take(summary, maxOutputChars * 4);
        // Order matters. URLs, emails, JWTs and UUIDs are masked before the generic token and
        // number patterns could break them apart, and non-ASCII text is masked last.
        String replaceFirst = jsonPrefixPattern.e(shortened, "JSON input: <input>");
        String next = characterPattern
                .d(replaceFirst, new ConfigLambda(12));
        h_2 regex = valuePattern;
        next = regex.d(next, new ConfigLambda(13));
        next = urlPattern.d(next, new ConfigLambda(14));
        next = emailPattern.e(next, "<email>");
        next = jwtPattern.e(next, "<token>");
        next = uuidPattern.e(next, "<uuid>");
        next = ipv4Pattern.e(next, "<ip>");
        next = ipv6Pattern.e(next, "<ip>");
        next = tokenPattern.e(next, "<token>");
        next = numberPattern.e(next, "<number>");
        next = filePathPattern
                .d(next, new ConfigLambda(15));
        next = nonAsciiPattern.e(next, "<text>");
        StringBuilder result = new StringBuilder();
        String str = next.toString();
        // Drops control characters except newline and tab.
        for (int it = 0; it < str.length(); it++) {
            char ch = str.charAt(it);
            boolean isAllowed = ch == '\n' || ch == '\t' || !Character.isISOControl(ch);
            if (isAllowed) {
                result.append(ch);
            }
        }
        String result2 = result.toString();
        // Placeholders can lengthen the text, so the result is trimmed and cut again to
        // maxOutputChars.
        return StringsKt.take(StringsKt.trim(result2).toString(), maxOutputChars);
    }
}
