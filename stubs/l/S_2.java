// Stand-in for androidx.core.content.res.ResourcesCompat.FontCallback under a shrunk name: b is onFontRetrieved.
package l;

import android.graphics.Typeface;

public interface S_2 {
    void b(Typeface typeface);
}
