package com.dorviria.classeh;

import android.app.Application;

import app.cache.ProviderFactory;

/** The app's Application. */
public class App extends Application {
    /** The shared plain HTTP client (an x2.p_2), built on first use; other clients derive from it. */
    public static final H1.k_2 httpClient = new H1.k_2(new ProviderFactory(2));
}
