/*
 * Builds GoOverReaderBoundariesImpl objects from three providers. get() resolves an AppRepository,
 * a NavigationController and a Logger2, casts them, and passes them to newInstance, which
 * constructs a new instance on each call.
 */
package app.factory.items;

import dagger.internal.Factory;

import logging.Logger2;
import app.data.AppRepository;
import app.data.NavigationController;

public final class GoOverReaderBoundariesImplFactory implements Factory<GoOverReaderBoundariesImpl> {
    private final In.a_2 appRepositoryProvider;
    private final In.a_2 navigationControllerProvider;
    private final In.a_2 loggerProvider;

    public GoOverReaderBoundariesImplFactory(In.a_2 provider, In.a_2 provider2, In.a_2 provider3) {
        // The first provider must yield the AppRepository and the second the NavigationController.
        // get() casts by position, so swapping them fails with a ClassCastException.
        this.appRepositoryProvider = provider;
        this.navigationControllerProvider = provider2;
        this.loggerProvider = provider3;
    }

    public static GoOverReaderBoundariesImplFactory create(In.a_2 provider, In.a_2 provider2, In.a_2 provider3) {
        return new GoOverReaderBoundariesImplFactory(provider, provider2, provider3);
    }

    public static GoOverReaderBoundariesImpl newInstance(AppRepository appRepository, NavigationController navigationController, Logger2 logger) {
        return new GoOverReaderBoundariesImpl(appRepository, navigationController, logger);
    }

    @Override
    public GoOverReaderBoundariesImpl get() {
        // Every call re-queries all three providers and returns a new object.
        return newInstance((AppRepository) this.appRepositoryProvider.get(), (NavigationController) this.navigationControllerProvider.get(), (Logger2) this.loggerProvider.get());
    }
}
