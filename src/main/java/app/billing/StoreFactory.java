/*
 * Dagger factory that builds a BillingRepository from two providers. Each get() call reads both
 * providers, casts their values to Application and DevSettingsRepository, and passes them to
 * provideStore. provideStore constructs a new repository every time, and create is the static way
 * to build the factory itself.
 */
package app.billing;

import In.a_2;

import android.app.Application;

import app.features.DevSettingsRepository;

import dagger.internal.Factory;

public final class StoreFactory implements Factory {
    private final a_2 applicationProvider;
    private final a_2 repoProvider;

    public StoreFactory(a_2 applicationProvider, a_2 repoProvider) {
        this.applicationProvider = applicationProvider;
        this.repoProvider = repoProvider;
    }

    @Override public BillingRepository get() {
        return provideStore((Application) applicationProvider.get(), (DevSettingsRepository) repoProvider.get());
    }

    public static StoreFactory create(a_2 applicationProvider, a_2 repoProvider) {
        return new StoreFactory(applicationProvider, repoProvider);
    }

    public static BillingRepository provideStore(Application application, DevSettingsRepository repo) {
        return new BillingRepository(application, repo);
    }
}
