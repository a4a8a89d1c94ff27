/*
 * A Dagger factory that builds a new DocFileLoaderWrapper on every get() from three injected
 * providers: application, logger and coroutine context. It caches nothing, so every call yields a
 * fresh instance.
 */
package app.lanrirex;

import android.app.Application;

import dagger.internal.Factory;

import kotlin.coroutines.CoroutineContext;

import logging.Logger2;

public final class EpubViewerFactory implements Factory<DocFileLoaderWrapper> {
    private final In.a_2 applicationProvider;

    private final In.a_2 loggerProvider;

    private final In.a_2 coroutineContextProvider;

    public EpubViewerFactory(In.a_2 applicationProvider, In.a_2 loggerProvider, In.a_2 coroutineContextProvider) {
        this.applicationProvider = applicationProvider;
        this.loggerProvider = loggerProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    public static EpubViewerFactory create(In.a_2 applicationProvider, In.a_2 loggerProvider, In.a_2 coroutineContextProvider) {
            return new EpubViewerFactory(applicationProvider, loggerProvider, coroutineContextProvider);
    }

    @Override
    public DocFileLoaderWrapper get() {
        // Each provider's result is cast to the type the constructor needs; a provider yielding
        // another type fails here with ClassCastException.
        return proxyProvideEpubViewer((Application) applicationProvider.get(), (Logger2) loggerProvider.get(), (CoroutineContext) coroutineContextProvider.get());
    }

    /**
     * Static, so the wrapper can be built without a factory instance.
     */
    public static DocFileLoaderWrapper proxyProvideEpubViewer(Application application, Logger2 logger, CoroutineContext coroutineContext) {
        return new DocFileLoaderWrapper(application, logger, coroutineContext);
    }
}
