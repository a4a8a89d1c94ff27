/*
 * Dagger factory for AccessLevel: get resolves a StringResolver from the provider and passes it to
 * provide, creating a new AccessLevel each call.
 */
package app.di.factories;

import dagger.internal.Factory;

import inject.Provider;

import util.constants.StringResolver;

public final class ServiceFactory implements Factory<AccessLevel> {

    private final Provider<StringResolver> provider;

    public ServiceFactory(Provider<StringResolver> provider) {
        this.provider = provider;
    }

    public static ServiceFactory create(Provider<StringResolver> provider) {
        return new ServiceFactory(provider);
    }

    public static AccessLevel provide(StringResolver stringResolver) {
        return new AccessLevel(stringResolver);
    }

    @Override
    public AccessLevel get() {
        // provide is static, so calling it through this still runs without using any instance
        // state.
        return this.provide(provider.get());
    }
}
