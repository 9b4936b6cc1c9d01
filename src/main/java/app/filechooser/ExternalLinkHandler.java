/*
 * Builds one Intent from the url and starts it from the given activity, reporting success as a
 * boolean. Failures are logged, never thrown.
 */
package app.filechooser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.net.URISyntaxException;

/** Opens a link in another app: an intent: url as the intent it describes, any other as a view. */
public final class ExternalLinkHandler {
    public final Activity activity;

    public ExternalLinkHandler(Activity activity) {
        this.activity = activity;
    }

    /** True when an app took the link; false when it does not parse or no app can open it. */
    public boolean open(String url) {
        Intent intent;
        // schemeOf lower-cases the scheme, so a url written with "INTENT:" is parsed here too.
        if ("intent".equals(UrlUtils.schemeOf(url))) {
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                Log.w("ExternalLink", "not an intent: url", e);
                return false;
            }
            // A page may only reach what a browser could: no explicit component.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            // The selector is cleared as well because an intent's selector, when set, decides
            // which activity is resolved.
            intent.setSelector(null);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Only the scheme is logged, not the url itself. Other exceptions from startActivity
            // are not caught here.
            Log.w("ExternalLink", "no app for " + UrlUtils.schemeOf(url) + ": link");
            return false;
        }
    }
}
