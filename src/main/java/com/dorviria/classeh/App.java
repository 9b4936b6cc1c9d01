package com.dorviria.classeh;

import android.app.Application;
import android.content.Context;

import app.cache.ProviderFactory;
import app.config2.ConfigCache;
import app.config2.ConfigClient;
import app.config2.ConfigOk;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.concurrent.atomic.AtomicBoolean;

/** The app's Application. */
public class App extends Application {
    /** The shared plain HTTP client (an OkHttpClient), built on first use; other clients derive from it. */
    public static final Lazy httpClient = LazyKt.lazy(new ProviderFactory(2));
    /** Set while fetchConfig's fetch runs, so that one runs at a time. */
    private static final AtomicBoolean fetching = new AtomicBoolean();

    @Override
    public void onCreate() {
        super.onCreate();
        app.crash.CrashReporter.install(this);
        app.crash.CrashReporter.startUploader(this);
        fetchConfig(this, null);
    }

    /**
     * Runs loadConfig on the thread "config" unless a fetch runs already; onConfig, when given,
     * runs on that thread after a fetch that brought a config (ConfigOk).
     */
    public static void fetchConfig(Context context, Runnable onConfig) {
        if (!fetching.compareAndSet(false, true)) {
            return;
        }
        new Thread(() -> {
            try {
                if (loadConfig(context) instanceof ConfigOk && onConfig != null) {
                    onConfig.run();
                }
            } finally {
                fetching.set(false);
            }
        }, "config").start();
    }

    /**
     * Fetches the config from the school's servers (ConfigClient) and keeps one that a server gave
     * in ConfigCache: its raw text in the "json" preference and the parsed config in cached.
     */
    public static Object loadConfig(Context context) {
        Object result = new ConfigClient(context).fetchConfig(new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
            }
        });
        if (result instanceof ConfigOk) {
            ConfigOk ok = (ConfigOk) result;
            new ConfigCache(context).prefs.edit().putString("json", ok.raw).apply();
            ConfigCache.cached = ok.config;
        }
        return result;
    }
}
