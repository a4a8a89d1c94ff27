/*
 * Dagger factory that builds a new StatsigControllerImpl on each get(), passing the first
 * provider's value as the Application and the second's as the CoroutineContext. newInstance builds
 * one directly from those objects, and create is the static route to a factory.
 */
package app.repository;

import android.app.Application;

import dagger.internal.Factory;

import kotlin.coroutines.CoroutineContext;

public final class ServiceFactory implements Factory<StatsigControllerImpl> {
    private final In.a_2 applicationProvider;
    private final In.a_2 contextProvider;

    public ServiceFactory(In.a_2 provider, In.a_2 provider2) {
        this.applicationProvider = provider;
        this.contextProvider = provider2;
    }

    public static ServiceFactory create(In.a_2 provider, In.a_2 provider2) {
        return new ServiceFactory(provider, provider2);
    }

    public static StatsigControllerImpl newInstance(Application application, CoroutineContext coroutineContext) {
        return new StatsigControllerImpl(application, coroutineContext);
    }

    @Override
    public StatsigControllerImpl get() {
        // Both values are cast, so a provider of the wrong type throws ClassCastException.
        return newInstance((Application) this.applicationProvider.get(), (CoroutineContext) this.contextProvider.get());
    }
}
