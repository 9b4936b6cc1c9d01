/*
 * Decides whether a url belongs in the WebView: it must pass ExternalLinkKt.isValidLink, and the
 * host ExternalLinkKt.host gives must match an entry of activity.allowedHosts().
 */
package app.guard;

import app.filechooser.ExternalLinkKt;

import com.dorviria.classeh.MainActivity;

import java.util.Locale;

/**
 * The guard of the school's pages: accepts only https urls (see ExternalLinkKt.isValidLink) whose
 * host is one of the activity's allowedHosts(). Those stay in the WebView and get the blank-page
 * check.
 */
public final class FrameSink {
    public final MainActivity activity;

    public FrameSink(MainActivity activity) {
        this.activity = activity;
    }

    public boolean accepts(String url) {
        if (!ExternalLinkKt.isValidLink(url)) {
            return false;
        }
        String host = ExternalLinkKt.host(url);
        for (String allowed : activity.allowedHosts()) {
            // Each allowed entry is lowercased in the root locale first, so "School.Org" in the
            // list matches a host given as "school.org"; an empty list accepts nothing.
            if (allowed.toLowerCase(Locale.ROOT).equals(host)) {
                return true;
            }
        }
        return false;
    }
}
