/*
 * Static helpers over java.net.URI. parse turns a string into a URI or null, and scheme, host and
 * isValidLink each parse the link again and read only the parts they need.
 */
package app.filechooser;

import com.dorviria.classeh.config.AppConfigParser;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/**
 * Reads the parts of a link and tells whether the app may use it: only https links to a host with
 * a dot (see AppConfigParser.isValidHost) pass.
 */
public final class ExternalLinkKt {
    private ExternalLinkKt() {
    }

    /** The link as a URI, or null when it does not parse. */
    public static URI parse(String link) {
        if (link == null) {
            return null;
        }
        try {
            // URI's strict parsing rejects, for example, spaces or a bare '%', so such links give
            // null or false throughout this class.
            return new URI(link);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /** The lowercase scheme, e.g. "https", or null when the link has none or does not parse. */
    public static String scheme(String link) {
        URI uri = parse(link);
        String scheme = uri == null ? null : uri.getScheme();
        return scheme == null ? null : scheme.toLowerCase(Locale.ROOT);
    }

    /** The lowercase host, e.g. "app.example", or null when the link has none or does not parse. */
    public static String host(String link) {
        URI uri = parse(link);
        String host = uri == null ? null : uri.getHost();
        // getHost is null for links like "mailto:a@b", or when URI cannot read the authority as a
        // host (e.g. one containing '_'). Callers therefore see null, never an empty string.
        return host == null ? null : host.toLowerCase(Locale.ROOT);
    }

    /**
     * True for an https link with a valid host and no user info: "https://app.example/start"
     * passes, "http://app.example", "https://localhost" and "https://user@app.example" do not.
     */
    public static boolean isValidLink(String link) {
        URI uri = parse(link);
        // The raw user info is checked, so any "user@" or "user:pass@" part fails, whatever its
        // encoding.
        if (uri == null || !"https".equals(scheme(link)) || uri.getRawUserInfo() != null) {
            return false;
        }
        String host = host(link);
        return host != null && AppConfigParser.isValidHost(host);
    }
}
