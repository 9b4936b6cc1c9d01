package app.filechooser;

import app.cache.ProviderFactory;

/** Holds the lazily created HTTP client. */
public abstract class HttpClientHolder {
    public static final H1.k_2 client;

    static {
        ProviderFactory factory = new ProviderFactory(1);
        // The factory runs only when getValue is first called, not when the class loads.
        client = new H1.k_2(factory);
    }
}
