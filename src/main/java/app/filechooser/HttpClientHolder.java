/*
 * Holds one HTTP client that ProviderFactory(1) builds on the first access of client; it is shared
 * afterwards, for example by SuspendAction's HEAD request.
 */
package app.filechooser;

import app.cache.ProviderFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Holds the lazily created HTTP client. */
public abstract class HttpClientHolder {
    public static final Lazy client;

    static {
        ProviderFactory factory = new ProviderFactory(1);
        client = LazyKt.lazy(factory);
    }
}
