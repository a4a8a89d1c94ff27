/*
 * Dagger factory for ContentService. Each get call builds a new service from the current context
 * provider value and cache store provider value, cast to Context and CacheStore. Arguments go
 * context first, then cache store, in the constructor, create and createService alike.
 */
package app.prefs.di;

import android.content.Context;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<ContentService> {
    private final In.a_2 cacheStoreProvider;

    private final In.a_2 contextProvider;

    public ServiceFactory(In.a_2 contextProvider, In.a_2 cacheStoreProvider) {
        this.contextProvider = contextProvider;
        this.cacheStoreProvider = cacheStoreProvider;
    }

    public static ServiceFactory create(In.a_2 contextProvider, In.a_2 cacheStoreProvider) {
        return new ServiceFactory(contextProvider, cacheStoreProvider);
    }

    public static ContentService createService(In.a_2 contextProvider, In.a_2 cacheStoreProvider) {
        // A provider yielding the wrong type fails these casts with ClassCastException.
        return new ContentService((Context) contextProvider.get(), (CacheStore) cacheStoreProvider.get());
    }

    @Override
    public ContentService get() {
        return createService(contextProvider, cacheStoreProvider);
    }
}
