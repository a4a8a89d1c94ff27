/*
 * Creates an AnnotationsResponseCache from three injected parts: the Application, a
 * SerializedFileCache and an AnnotationsSerializer. create() only wraps the providers, and no
 * dependency is resolved until get() runs.
 */
package app.annotations2;

import android.app.Application;

import dagger.internal.Factory;

import inject.Provider;

public final class ServiceFactory implements Factory<AnnotationsResponseCache> {
    private final Provider<Application> applicationProvider;

    private final Provider<SerializedFileCache> itemStoreProvider;

    private final Provider<AnnotationsSerializer> serviceProvider;

    public ServiceFactory(Provider<Application> applicationProvider, Provider<SerializedFileCache> itemStoreProvider, Provider<AnnotationsSerializer> serviceProvider) {
        this.applicationProvider = applicationProvider;
        this.itemStoreProvider = itemStoreProvider;
        this.serviceProvider = serviceProvider;
    }

    public static ServiceFactory create(Provider<Application> applicationProvider, Provider<SerializedFileCache> itemStoreProvider, Provider<AnnotationsSerializer> serviceProvider) {
        return new ServiceFactory(applicationProvider, itemStoreProvider, serviceProvider);
    }

    @Override
    public AnnotationsResponseCache get() {
        // Each get() resolves all three providers again, in the order application, cache,
        // serializer, and builds a new AnnotationsResponseCache from them. Whether those inputs
        // are shared between calls depends on the providers.
        return newInstance(applicationProvider.get(), itemStoreProvider.get(), serviceProvider.get());
    }

    public static AnnotationsResponseCache newInstance(Application application, SerializedFileCache serializedFileCache, AnnotationsSerializer annotationsSerializer) {
        return new AnnotationsResponseCache(application, serializedFileCache, annotationsSerializer);
    }
}
